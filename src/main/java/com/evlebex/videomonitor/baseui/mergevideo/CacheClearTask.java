package com.evlebex.videomonitor.baseui.mergevideo;

import com.evlebex.common.AppConstants;
import com.evlebex.videomonitor.myutils.file.FileUtils;

/**
 * Empties both merge directories; ActivityMergeVideo runs it off the main thread.
 */
class CacheClearTask implements Runnable {
    final ActivityMergeVideo activity;

    CacheClearTask(ActivityMergeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.clearDir(AppConstants.MERGE_DIR);
        FileUtils.clearDir(AppConstants.MERGE_HISTORY_DIR);
    }
}
