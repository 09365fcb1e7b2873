/*
 * Calls the player activity's onBtnClick for each click that passes DebouncingOnClickListener's
 * debounce; the clicked view is not passed, so every bound view triggers the same action.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerButtonClickListener extends DebouncingOnClickListener {

    final ActivityPlayerMPVideo_ViewBinding binding;
    final ActivityPlayerMPVideo video;

    PlayerButtonClickListener(ActivityPlayerMPVideo_ViewBinding binding, ActivityPlayerMPVideo video) {
        this.binding = binding;
        this.video = video;
    }

    @Override
    public void doClick(View v) {
        video.onBtnClick();
    }
}
