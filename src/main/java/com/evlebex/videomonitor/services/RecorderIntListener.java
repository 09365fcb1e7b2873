package com.evlebex.videomonitor.services;

import com.evlebex.recorder2.AbstractRecorder;

class RecorderIntListener implements AbstractRecorder.FrameListener {

    final VideoRecorderService service;

    RecorderIntListener(VideoRecorderService service) {
        this.service = service;
    }
    @Override
    public void onProgress(int ss) {
        // Only a changed value of ss is written, so equal consecutive reports leave lastStatus
        // untouched.
        if (service.lastStatus != ss) {
            service.lastStatus = ss;
        }
    }
}
