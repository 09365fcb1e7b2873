package com.evlebex.videomonitor.services;

import com.evlebex.recorder2.AbstractRecorder;

class RecorderProgressListener implements AbstractRecorder.ProgressListener {

    final VideoRecorderService service;

    RecorderProgressListener(VideoRecorderService service) {
        this.service = service;
    }
    @Override
    public void onProgress(int second) {
        // Only a changed value of second is written, so equal consecutive reports leave
        // recordSeconds untouched.
        if (service.recordSeconds != second) {
            service.recordSeconds = second;
        }
    }
}
