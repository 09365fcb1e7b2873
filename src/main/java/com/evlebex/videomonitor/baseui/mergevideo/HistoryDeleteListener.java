/*
 * Runs when the user confirms deletion in FragmentMergeHistory's dialog: it deletes the merged
 * file by absolute path, then reloads the history list.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.myutils.file.FileUtils;

class HistoryDeleteListener implements MaterialDialog.SingleButtonCallback {
    final FragmentMergeHistory fragment;
    final FileHolder item;

    HistoryDeleteListener(FragmentMergeHistory fragment, FileHolder item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        FileUtils.deleteFile(item.getFile().getAbsolutePath());
        // The reload re-reads MERGE_HISTORY_DIR, so the removed file drops out, and the hint
        // appears if it was the last one.
        fragment.reloadFiles();
    }
}
