/*
 * Screen for pushing a fixed MP4 under external storage. The target URL comes from the system
 * property rtmp.url, with a built-in fallback. It sets up its layout, and initViews does nothing
 * yet.
 */
package com.evlebex.pusherrtmp;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.evlebex.huawei.R;

/**
 * 讲固定的文件推流s
 *
 */

public class FileRtmpActivity extends AppCompatActivity {
    private TextView statusView;
    private Button pushButton;

    /**
     * The property is read once, when the activity instance is created.
     */
    private String rtmpUrl = System.getProperty("rtmp.url", "rtmp://192.168.2.210/myapp/mystream");

    private boolean pushing = false;
    private static final String VIDEO_PATH = Environment.getExternalStorageDirectory() + "/zhiyin/media_test_video/v_1280_720.mp4";

    /**
     * Passes the message to runOnUiThread through FileToastTask, so any thread may call this.
     */
    private void showToast(String txt) {
        runOnUiThread(new FileToastTask(this, txt));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtmp_file_pusher);
        initViews();
    }

    private void initViews() {

    }
}
