/*
 * Makes the recorder's linear layout visible when a message with code 0 arrives, and ignores every
 * other code.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecorderVisibilityCallback implements Handler.Callback {
    final ActivityVideoRecorder activityVideoRecorder;

    RecorderVisibilityCallback(ActivityVideoRecorder activityVideoRecorder) {
        this.activityVideoRecorder = activityVideoRecorder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activityVideoRecorder.activity_video_recorder2_linear.setVisibility(View.VISIBLE);
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
