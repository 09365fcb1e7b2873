package com.evlebex.recorder;

import com.evlebex.recorder2.AbstractRecorder;

/**
 * Stores each progress value from the recorder in the owner's state field.
 */
class RecordProgressListener implements AbstractRecorder.FrameListener {
    @Override
    public void onProgress(int i) {
        if (owner.state != i) {
            owner.state = i;
        }
    }

    VideoRecordActivity owner;

    RecordProgressListener(VideoRecordActivity owner){
        this.owner = owner;
    }
};
