/*
 * Runs VideoRecorderService's posted and delayed work on the handler's thread, keyed by the
 * message code, and acts on the service's recorder, views and counters.
 */
package com.evlebex.videomonitor.services;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecorderHandler implements Handler.Callback {

    final VideoRecorderService service;

    RecorderHandler(VideoRecorderService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                service.finishRecording();
                // Because of the finish, bump and start order, the new recording begins with
                // recordCount already raised by 5.
                service.recordCount += 5;
                service.startRecording();
            } break;
            case 2: {
                service.ensureGuardService();
            } break;
            case 3: {
                service.service_video_zoom_alert.setVisibility(View.GONE);
            } break;
            case 4: {
                service.updateRemainSize();
                // Reposting itself turns code 4 into a 10-second loop, which continues until
                // pending code 4 messages are removed.
                service.handler.sendEmptyMessageDelayed(4, 10*1000);
            } break;
            case 5: {
                service.service_video_camera_view.autoFocus(service.autoFocusCallback);
            } break;
            case 6: {
                // msg.obj must be a String, because of the cast. Code 7, queued 1500 ms later,
                // clears the text and hides it.
                service.service_video_toast.setText((String) msg.obj);
                service.service_video_toast.setVisibility(View.VISIBLE);
                service.handler.sendEmptyMessageDelayed(7, 1500);
            } break;
            case 7: {
                service.service_video_toast.setText("");
                service.service_video_toast.setVisibility(View.GONE);
            } break;
            default: {

            } break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
