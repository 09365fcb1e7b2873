/*
 * Dialog button callback that deletes the file behind the given item and then has the fragment
 * reload its cut-videos list. It ignores which button was pressed, so it acts on whichever action
 * it is registered for.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.myutils.file.FileUtils;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    final FragmentCutVideos fragment;
    final FileHolder item;

    DeleteConfirmListener(FragmentCutVideos fragment, FileHolder item){
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        FileUtils.deleteFile(item.getFile().getAbsolutePath());
        fragment.reloadCutVideos();
    }

}
