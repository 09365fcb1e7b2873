/*
 * Shows one short Toast with a fixed message. CameraRtmpActivity.showToast passes it to
 * runOnUiThread so that non-UI threads can use it.
 */
package com.evlebex.pusherrtmp;

import android.widget.Toast;

class CameraToastTask implements Runnable {
    @Override
    public void run() {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private CameraRtmpActivity activity;
    private String msg;

    CameraToastTask(CameraRtmpActivity activity, String msg){
        this.activity = activity;
        this.msg = msg;
    }
}
