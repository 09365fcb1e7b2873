package com.evlebex.recorder;

import com.evlebex.recorder2.AbstractRecorder;

/**
 * Stores each progress value from the recorder in the owner's state field.
 */
class RecordStateListener2 implements AbstractRecorder.FrameListener {
    @Override
    public void onProgress(int i) {
        if (owner.state != i) {
            owner.state = i;
        }
    }

    VideoRecordActivity2 owner;

    RecordStateListener2(VideoRecordActivity2 owner){
        this.owner = owner;
    }
};
