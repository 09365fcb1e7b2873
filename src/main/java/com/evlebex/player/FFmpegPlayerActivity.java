/*
 * Screen for playing local test videos, with a time label and begin, pause, resume, stop and next
 * handlers that take a View, as layout onClick methods do. It holds two file paths under external
 * storage and a PlayerHandler bound to this activity.
 */
package com.evlebex.player;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlebex.huawei.R;

public class FFmpegPlayerActivity extends AppCompatActivity {

    /**
     * The paths are built from the external storage directory when the activity is instantiated.
     */
    private String path1080p = Environment.getExternalStorageDirectory() + "/zhiyin/media_test_video/v_1920_1080.mp4";
    private String path720p = Environment.getExternalStorageDirectory() + "/zhiyin/media_test_video/v_1280_720.mp4";
    private boolean paused = false;
    private SeekBar seekBar;
    private int position;
    private TextView timeView;

    @SuppressLint("HandlerLeak")
    Handler handler = new PlayerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffmpeg_player);
        timeView = findViewById(R.id.tv_time);
    }

    public void begin(View view) {

    }

    public void pause(View view) {

    }

    public void resume(View view) {

    }

    public void stop(View view) {

    }

    public void next(View view) {
    }

}
