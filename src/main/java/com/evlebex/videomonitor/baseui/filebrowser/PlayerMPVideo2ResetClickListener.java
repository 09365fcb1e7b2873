/*
 * Wires the reset button of the video page to FragmentPlayerMPVideo2, turning each click into
 * exactly one stop request whatever the view.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayerMPVideo2ResetClickListener implements View.OnClickListener {
    private final FragmentPlayerMPVideo2 fragment;

    PlayerMPVideo2ResetClickListener(FragmentPlayerMPVideo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Delegates to sendStopEvent; this listener keeps no state.
        fragment.sendStopEvent();
    }
}
