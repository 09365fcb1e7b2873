package com.evlebex.pusherrtmp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlebex.camera.CameraView;
import com.evlebex.huawei.R;
import com.evlebex.push.PushEncoder;
import com.evlebex.push.VideoPusher;

/**
 * RTMP推流实现
 *
 */

public class CameraRtmpActivity extends AppCompatActivity {
    CameraView cameraView;
    VideoPusher pusher;
    PushEncoder streamer;

    // Also read on the connect thread, to drop a connection that a stop tap has overtaken.
    volatile boolean pushing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livepush);

        cameraView = findViewById(R.id.cameraview);
        pusher = new VideoPusher();
        pusher.setConnectListener(new CameraConnectListener(this));
    }

    public void startPush(View view) {
        // Each tap flips pushing, so odd taps connect and start a push and even taps stop it.
        pushing = !pushing;

        if (pushing) {
            showToast("开始直播");
            // The setting rtmp.url (a system property) points the push at another server.
            pusher.connect(System.getProperty("rtmp.url", "rtmp://192.168.2.210/myapp/mystream"));
        } else {
            // 编码器在连接服务器成功后才创建; a connect still under way sees pushing false then and
            // closes its connection (CameraConnectListener).
            if (streamer != null) {
                // Stops the encoder before the pusher, then clears streamer so the next successful
                // connect builds a new one.
                streamer.stop();
                pusher.stopPush();
                streamer = null;
                showToast("停止直播");
            }
        }
    }


    /**
     * Posts the toast through runOnUiThread so it can be called from any thread.
     */
    final void showToast(String txt) {
        runOnUiThread(new CameraToastTask(this, txt));
    }

}
