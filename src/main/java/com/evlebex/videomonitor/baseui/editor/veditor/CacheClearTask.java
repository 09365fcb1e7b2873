package com.evlebex.videomonitor.baseui.editor.veditor;

import com.evlebex.common.AppConstants;
import com.evlebex.videomonitor.myutils.fileops.FileUtils;

class CacheClearTask implements Runnable{

    final ActivityVideoEditor editor;

    CacheClearTask(ActivityVideoEditor editor){
        this.editor = editor;
    }

    @Override
    public void run() {
        // Removes the edited-video directory, then the cache directory, on whichever thread calls
        // run.
        FileUtils.deleteDirectory(AppConstants.EDITED_VIDEO_DIR);
        FileUtils.deleteDirectory(AppConstants.CACHE_DIR);
    }

}
