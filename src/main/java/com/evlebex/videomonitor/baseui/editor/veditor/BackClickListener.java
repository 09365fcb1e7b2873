/*
 * Holds the binding and the player activity and, for each click that passes the debounce, calls
 * the activity's onBtnClick; the clicked view itself is not passed on.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the back button to VideoPlayerActivity.onBtnClick.
 */
class BackClickListener extends DebouncingOnClickListener {

    final VideoPlayerActivity_ViewBinding binding;
    final VideoPlayerActivity activity;

    BackClickListener(VideoPlayerActivity_ViewBinding binding, VideoPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBtnClick();
    }
}
