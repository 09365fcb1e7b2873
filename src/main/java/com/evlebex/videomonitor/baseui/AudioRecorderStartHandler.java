/*
 * Handler callback that, on message 0, starts AudioRecorderService through MyApplication and
 * switches the recorder screen to its recording state: stop label, running animation and a
 * clickable button.
 */
package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.MyApplication;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.services.AudioRecorderService;

class AudioRecorderStartHandler implements Handler.Callback {
    final ActivityAudioRecorder recorder;

    AudioRecorderStartHandler(ActivityAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            final Intent intent = new Intent(recorder, AudioRecorderService.class);
            MyApplication.startServiceIntent(intent);
            recorder.frg_audio_record_record.setText(recorder.getString(R.string.frg_audio_record_stop));
            recorder.updateRecordingAnimation(true);
            // The button is made clickable only after the label and animation already show
            // recording.
            recorder.frg_audio_record_record.setClickable(true);
        }
        // Returning false lets the Handler run its own handleMessage after this callback for every
        // message.
        return false;
    }
}
