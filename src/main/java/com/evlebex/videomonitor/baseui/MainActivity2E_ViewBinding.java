package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

/**
 * Routes the four buttons to initMyView, each through its own debouncing listener.
 */
public class MainActivity2E_ViewBinding implements Unbinder {
    private MainActivity2E target;

    private View viewRecordVideo;
    private View viewRecordAudio;
    private View viewFiles;
    private View viewSettings;

    @UiThread
    public MainActivity2E_ViewBinding(MainActivity2E target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity2E_ViewBinding(MainActivity2E target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.am_e_record_video, "method 'initMyView'");
        viewRecordVideo = view;
        view.setOnClickListener(new MainActivity2EClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.am_e_record_audio, "method 'initMyView'");
        viewRecordAudio = view;
        view.setOnClickListener(new MainActivity2EClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.am_e_files, "method 'initMyView'");
        viewFiles = view;
        view.setOnClickListener(new MainActivity2EClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.am_e_settings, "method 'initMyView'");
        viewSettings = view;
        view.setOnClickListener(new MainActivity2EClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewRecordVideo.setOnClickListener(null);
        viewRecordVideo = null;
        viewRecordAudio.setOnClickListener(null);
        viewRecordAudio = null;
        viewFiles.setOnClickListener(null);
        viewFiles = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
    }
}
