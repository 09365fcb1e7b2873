/*
 * Puts the fragment into recording state: it relabels the record button, sets isRecordingVideo and
 * starts mediaRecorder. It changes a view, so it has to run on the UI thread.
 */
package com.evlebex.videomonitor.baseui.cam2;

import com.evlebex.huawei.R;

class RecordingStartRunnable implements Runnable {

    final RecordingSessionStateCallback callback;

    RecordingStartRunnable(RecordingSessionStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Start recording
        callback.fragment.recordButton.setText(R.string.stop);
        callback.fragment.isRecordingVideo = true;
        callback.fragment.mediaRecorder.start();
    }
}
