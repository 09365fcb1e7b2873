package com.evlebex.videomonitor.baseui;

import com.evlebex.recorder2.AbstractRecorder;

class FrontRecorderIndexListener implements AbstractRecorder.FrameListener {

    final FragmentVRecorderFront fragment;

    FrontRecorderIndexListener(FragmentVRecorderFront fragment) {
        this.fragment = fragment;
    }

    /**
     * Writes recordingFlag only when the reported value differs, so the field mirrors the latest
     * progress value.
     */
    @Override
    public void onProgress(int i) {
        if (fragment.recordingFlag != i) {
            fragment.recordingFlag = i;
        }
    }
}
