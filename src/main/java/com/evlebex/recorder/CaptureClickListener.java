/*
 * Click handler for the capture button of VideoRecordActivity.
 */
package com.evlebex.recorder;

import android.view.View;

import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

class CaptureClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Asks the camera view for a still, written as a JPEG to outputDir and named by the
        // current time in FORMAT_1.
        owner.cameraView.takePicture(owner.outputDir + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".jpg");
    }

    VideoRecordActivity owner;

    CaptureClickListener(VideoRecordActivity owner){
        this.owner = owner;
    }
}
