/*
 * Forwards each captured microphone buffer, with its valid length, to the service's video encoder
 * as audio. Buffers that arrive while service.videoEncoder is null are dropped.
 */
package com.evlebex.videomonitor.services;

import com.evlebex.push.MicrophoneCapture;

class RecorderDataListener implements MicrophoneCapture.DataListener {

    final VideoRecorderService service;

    RecorderDataListener(VideoRecorderService service) {
        this.service = service;
    }

    @Override
    public void onData(byte[] data, int length) {
        if (service.videoEncoder != null) {
            service.videoEncoder.feedAudio(data, length);
        }
    }
}
