package com.evlebex.videomonitor.baseui;

import com.evlebex.recorder2.AbstractRecorder;

class FrontRecorderProgressListener implements AbstractRecorder.ProgressListener {

    final FragmentVRecorderFront fragment;

    FrontRecorderProgressListener(FragmentVRecorderFront fragment) {
        this.fragment = fragment;
    }

    /**
     * Writes recordSeconds only when the reported value differs, so the field mirrors the latest
     * progress value.
     */
    @Override
    public void onProgress(int second) {
        if (fragment.recordSeconds != second) {
            fragment.recordSeconds = second;
        }
    }
}
