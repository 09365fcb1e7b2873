package com.evlebex.videomonitor.baseui;

import com.evlebex.recorder2.AbstractRecorder;

/**
 * Copies each progress value into the activity's recordSeconds, writing only when the value changed.
 */
class FrontProgressListener implements AbstractRecorder.ProgressListener {
    final ActivityVRecorderFront activityVRecorderFront;

    FrontProgressListener(ActivityVRecorderFront activityVRecorderFront) {
        this.activityVRecorderFront = activityVRecorderFront;
    }

    @Override
    public void onProgress(int recordTime) {
        if (activityVRecorderFront.recordSeconds != recordTime) {
            activityVRecorderFront.recordSeconds = recordTime;
        }
    }
}
