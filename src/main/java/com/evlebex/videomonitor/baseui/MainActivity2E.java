package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.common.AppConstants;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.net.HttpClient;
import com.evlebex.net.HttpRequest;
import com.evlebex.net.model.entity.GoodsItem;
import com.evlebex.videomonitor.myutils.DataStore;
import com.evlebex.videomonitor.myutils.NetworkUtils;

/**
 * Main screen variant with four buttons: record video, record audio, files and settings.
 */
public class MainActivity2E extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_main_e);
        ButterKnife.bind(this);
        setupTopBar(getString(omrecorder.R.string.app_name), false);
        resetTopBar();
        // LockActivity reads the unlock config that this request stores under "KEY7".
        if (!Settings2.isAuthorized() && DataStore.get("KEY7") == null && NetworkUtils.isNetworkAvailable(this)) {
            HttpClient.send(this, new HttpRequest(AppConstants.QRCODE_INFO_URL, new GoodsItem[0], 0));
        }
    }

    @OnClick({R.id.am_e_record_video, R.id.am_e_record_audio, R.id.am_e_files, R.id.am_e_settings})
    void initMyView(View v) {
        switch (v.getId()) {
            case R.id.am_e_record_audio:
                startActivity(new Intent(this, ActivityAudioRecorder.class));
                break;
            case R.id.am_e_files:
                // The files stay behind the keyword unlock until it is done once.
                if (Settings2.isAuthorized()) {
                    startActivity(new Intent(this, ActivityFileBrowser.class));
                } else {
                    startActivity(new Intent(this, LockActivity.class));
                }
                break;
            case R.id.am_e_record_video:
                startActivity(new Intent(this, Settings2.isVideoWatermarkOn() ? ActivityVideoRecorder.class : ActivityVideoRecorder2.class));
                break;
            case R.id.am_e_settings:
                startActivity(new Intent(this, ActivitySetting.class));
                break;
        }
    }
}
