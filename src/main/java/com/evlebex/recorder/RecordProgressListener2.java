package com.evlebex.recorder;

import com.evlebex.recorder2.AbstractRecorder;

/**
 * Stores each progress value from the recorder in the owner's recordedSeconds field.
 */
class RecordProgressListener2 implements AbstractRecorder.ProgressListener {
    @Override
    public void onProgress(int second) {
        if (owner.recordedSeconds != second) {
            owner.recordedSeconds = second;
        }
    }

    VideoRecordActivity2 owner;

    RecordProgressListener2(VideoRecordActivity2 owner){
        this.owner = owner;
    }
}
