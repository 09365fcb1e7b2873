/*
 * Forwards each click that passes DebouncingOnClickListener's debounce to ActivityVideoRecorder2's
 * clickBtn, handing over the clicked view unchanged.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoRecorder2ClickListener extends DebouncingOnClickListener {
    final ActivityVideoRecorder2_ViewBinding binding;
    final ActivityVideoRecorder2 recorder;

    VideoRecorder2ClickListener(ActivityVideoRecorder2_ViewBinding binding, ActivityVideoRecorder2 recorder) {
        this.binding = binding;
        this.recorder = recorder;
    }

    @Override
    public void doClick(View v) {
        recorder.clickBtn(v);
    }
}
