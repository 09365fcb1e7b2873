/*
 * Runs when the user confirms deletion in FragmentCurMerge's dialog: it deletes the chosen file by
 * absolute path and reloads the list of videos waiting to be merged.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.myutils.file.FileUtils;

class CurDeleteListener implements MaterialDialog.SingleButtonCallback {
    final FragmentCurMerge fragment;
    final FileHolder item;

    CurDeleteListener(FragmentCurMerge fragment, FileHolder item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        FileUtils.deleteFile(item.getFile().getAbsolutePath());
        // Reloading re-reads MERGE_DIR, which also hides the merge button once fewer than two
        // files remain.
        fragment.reloadFiles();
    }
}
