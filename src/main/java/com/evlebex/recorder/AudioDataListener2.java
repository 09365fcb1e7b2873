/*
 * Passes each microphone chunk and its valid byte count to VideoRecordActivity2's recorder.
 */
package com.evlebex.recorder;

import com.evlebex.push.MicrophoneCapture;

class AudioDataListener2 implements MicrophoneCapture.DataListener {
    @Override
    public void onData(byte[] data, int length) {
        // Chunks that arrive while no recorder exists, such as after a stop, are dropped.
        if (owner.recorder != null) {
            owner.recorder.feedAudio(data, length);
        }
    }

    VideoRecordActivity2 owner;

    AudioDataListener2(VideoRecordActivity2 owner){
        this.owner = owner;
    }
}
