package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.huawei.R;

/**
 * Main screen variant with four buttons: record video, record audio, files and settings. Each
 * button's screen joins initMyView with the issue that brings that screen into the build.
 */
public class MainActivity2E extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_main_e);
        ButterKnife.bind(this);
        setupTopBar(getString(omrecorder.R.string.app_name), false);
        resetTopBar();
    }

    @OnClick({R.id.am_e_record_video, R.id.am_e_record_audio, R.id.am_e_files, R.id.am_e_settings})
    void initMyView(View v) {
        switch (v.getId()) {
            case R.id.am_e_settings:
                startActivity(new Intent(this, ActivitySetting.class));
                break;
        }
    }
}
