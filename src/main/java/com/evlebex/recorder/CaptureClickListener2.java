/*
 * Click handler for the capture button of VideoRecordActivity2.
 */
package com.evlebex.recorder;

import android.view.View;

import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

class CaptureClickListener2 implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Requests a JPEG still from the camera view, saved to outputDir under the current time in
        // FORMAT_1.
        owner.cameraView.takePicture(owner.outputDir + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".jpg");
    }

    VideoRecordActivity2 owner;

    CaptureClickListener2(VideoRecordActivity2 owner){
        this.owner = owner;
    }
}
