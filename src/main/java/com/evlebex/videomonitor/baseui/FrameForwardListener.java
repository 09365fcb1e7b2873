package com.evlebex.videomonitor.baseui;

import com.evlebex.push.PushCallbacks;

/**
 * Passes received audio frames to the encoder. Frames arriving while the encoder is null are
 * dropped.
 */
class FrameForwardListener implements PushCallbacks.DataListener {
    final ActivityVRecorderFront activityVRecorderFront;

    FrameForwardListener(ActivityVRecorderFront activityVRecorderFront) {
        this.activityVRecorderFront = activityVRecorderFront;
    }

    @Override
    public void onData(byte[] data, int length) {
        if (activityVRecorderFront.encoder != null)
            activityVRecorderFront.encoder.feedAudio(data, length);
    }
}
