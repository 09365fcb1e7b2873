/*
 * Bound to main_fragment0_video_editor by Fragment0_ViewBinding. doClick runs on the main thread
 * inside the view's click dispatch, so any time initMyView spends holds up the UI.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click on the video editor button and its view to Fragment0.initMyView. It has the
 * same body as the other home buttons' listeners.
 */
class Fragment0VideoEditorClick
        extends DebouncingOnClickListener
{
    final Fragment0_ViewBinding binding;
    final Fragment0 target;

    Fragment0VideoEditorClick(Fragment0_ViewBinding binding, Fragment0 fragment)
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
