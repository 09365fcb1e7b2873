package com.evlebex.videomonitor.baseui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm button of the delete-not-important dialog, despite its name.
 */
class DialogNegativeListener implements MaterialDialog.SingleButtonCallback {
    final ActivitySetting setting;

    DialogNegativeListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        setting.deleteNotImportedFiles();
    }
}
