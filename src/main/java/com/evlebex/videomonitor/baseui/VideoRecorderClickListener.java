/*
 * Forwards each click that passes DebouncingOnClickListener's debounce to ActivityVideoRecorder's
 * clickBtn, handing over the clicked view unchanged.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoRecorderClickListener extends DebouncingOnClickListener {
    final ActivityVideoRecorder_ViewBinding binding;
    final ActivityVideoRecorder recorder;

    VideoRecorderClickListener(ActivityVideoRecorder_ViewBinding binding, ActivityVideoRecorder recorder) {
        this.binding = binding;
        this.recorder = recorder;
    }

    @Override
    public void doClick(View v) {
        recorder.clickBtn(v);
    }
}
