/*
 * On message 0, makes the recorder activity's activity_video_recorder2_linear view visible; since
 * this touches a view, the Handler using it must run on the main thread.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecorderViewHandler implements Handler.Callback {
    final ActivityVideoRecorder2 recorder;

    RecorderViewHandler(ActivityVideoRecorder2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            recorder.activity_video_recorder2_linear.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
