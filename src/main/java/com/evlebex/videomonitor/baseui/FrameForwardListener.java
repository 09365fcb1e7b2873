/*
 * Passes captured microphone bytes to the activity's encoder, and drops them while no encoder
 * exists.
 */
package com.evlebex.videomonitor.baseui;

import com.evlebex.push.MicrophoneCapture;

class FrameForwardListener implements MicrophoneCapture.DataListener {
    final ActivityVRecorderFront activityVRecorderFront;

    FrameForwardListener(ActivityVRecorderFront activityVRecorderFront) {
        this.activityVRecorderFront = activityVRecorderFront;
    }

    @Override
    public void onData(byte[] data, int length) {
        // The encoder is read again for each chunk, so audio that arrives before it is set, or
        // after it is cleared, is skipped.
        if (activityVRecorderFront.encoder != null)
            activityVRecorderFront.encoder.feedAudio(data, length);
    }
}
