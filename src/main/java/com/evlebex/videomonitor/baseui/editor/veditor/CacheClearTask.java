package com.evlebex.videomonitor.baseui.editor.veditor;

import com.evlebex.common.AppConstants;
import com.evlebex.videomonitor.myutils.file.FileUtils;

class CacheClearTask implements Runnable{

    final ActivityVideoEditor editor;

    CacheClearTask(ActivityVideoEditor editor){
        this.editor = editor;
    }

    @Override
    public void run() {
        // Empties the edited-video directory, then the cache directory, on whichever thread calls
        // run.
        FileUtils.clearDir(AppConstants.EDITED_VIDEO_DIR);
        FileUtils.clearDir(AppConstants.CACHE_DIR);
    }

}
