/*
 * Cancel handler for ActivityGpsTrack's progress dialog. onCancel does nothing, so cancelling
 * simply closes the dialog.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ActivityGpsTrack track;

    ProgressCancelListener(ActivityGpsTrack track) {
        this.track = track;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
