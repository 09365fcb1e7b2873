package com.evlebex.videomonitor.baseui.mergevideo;

import com.evlebex.common.AppConstants;
import com.evlebex.videomonitor.myutils.file.FileUtils;

/**
 * Empties the merge history directory; the files placed in MERGE_DIR stay for merging.
 * ActivityMergeVideo runs it off the main thread.
 */
class CacheClearTask implements Runnable {
    final ActivityMergeVideo activity;

    CacheClearTask(ActivityMergeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.clearDir(AppConstants.MERGE_HISTORY_DIR);
    }
}
