package com.evlebex.recorder;

import com.evlebex.recorder2.AbstractRecorder;

/**
 * Stores each progress value from the recorder in the owner's recordedSeconds field.
 */
class RecordProgressListener implements AbstractRecorder.ProgressListener {
    @Override
    public void onProgress(int second) {
        if (owner.recordedSeconds != second) {
            owner.recordedSeconds = second;
        }
    }

    VideoRecordActivity owner;

    RecordProgressListener(VideoRecordActivity owner){
        this.owner = owner;
    }
}
