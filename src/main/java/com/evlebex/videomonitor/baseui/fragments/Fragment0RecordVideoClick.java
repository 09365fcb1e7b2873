/*
 * Listener for main_fragment0_record_video, created in Fragment0_ViewBinding's constructor.
 * doClick is reached only through the base class's debounced onClick, so a second tap before the
 * posted re-enable runs is ignored.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click and its view to Fragment0.initMyView. The other home buttons' listeners
 * have the same body.
 */
class Fragment0RecordVideoClick
        extends DebouncingOnClickListener
{
    final Fragment0_ViewBinding binding;
    final Fragment0 target;

    Fragment0RecordVideoClick(Fragment0_ViewBinding binding, Fragment0 fragment)
    {
        this.binding = binding;
        target = fragment;
    }

    @Override
    public void doClick(View view)
    {
        target.initMyView(view);
    }
}
