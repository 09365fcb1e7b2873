package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each debounced click to ActivitySetting.onItemClicked. This class keeps the binding
 * reference but never reads it.
 */
class VideoResolutionClickListener extends DebouncingOnClickListener
{
    final ActivitySetting_ViewBinding binding;
    final ActivitySetting setting;

    VideoResolutionClickListener(ActivitySetting_ViewBinding binding, ActivitySetting setting)
    {
        this.binding = binding;
        this.setting = setting;
    }

    @Override
    public void doClick(View view)
    {
        this.setting.onItemClicked(view);
    }
}
