/*
 * Shows one short Toast with a fixed text for FileRtmpActivity. showToast runs it through
 * runOnUiThread.
 */
package com.evlebex.pusherrtmp;

import android.widget.Toast;

class FileToastTask implements Runnable {
    @Override
    public void run() {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private FileRtmpActivity activity;
    private String msg;

    FileToastTask(FileRtmpActivity activity, String msg){
        this.activity = activity;
        this.msg = msg;
    }
}
