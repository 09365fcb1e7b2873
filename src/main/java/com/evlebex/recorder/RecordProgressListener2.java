package com.evlebex.recorder;

import com.evlebex.recorder2.AbstractRecorder;

/**
 * Stores each progress value from the recorder in the owner's state field.
 */
class RecordProgressListener2 implements AbstractRecorder.FrameListener {
    @Override
    public void onProgress(int i) {
        if (owner.state != i) {
            owner.state = i;
        }
    }

    VideoRecordActivity2 owner;

    RecordProgressListener2(VideoRecordActivity2 owner){
        this.owner = owner;
    }
};
