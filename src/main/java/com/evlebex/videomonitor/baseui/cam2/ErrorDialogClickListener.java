/*
 * Finishes the activity given at construction when any button of the error dialog is clicked;
 * which button was pressed is not checked.
 */
package com.evlebex.videomonitor.baseui.cam2;

import android.app.Activity;
import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final Camera2VideoFragment.ErrorDialog dialog;
    final Activity activity;

    ErrorDialogClickListener(Camera2VideoFragment.ErrorDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
