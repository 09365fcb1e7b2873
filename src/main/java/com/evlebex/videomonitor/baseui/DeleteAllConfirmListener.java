package com.evlebex.videomonitor.baseui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm button of the delete-all dialog.
 */
class DeleteAllConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ActivitySetting setting;

    DeleteAllConfirmListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        setting.deleteAllFiles();
    }
}
