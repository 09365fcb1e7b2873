package com.evlebex.videomonitor.baseui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm button of the delete-all dialog.
 */
class DialogPositiveListener implements MaterialDialog.SingleButtonCallback {
    final ActivitySetting setting;

    DialogPositiveListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        setting.deleteAllFiles();
    }
}
