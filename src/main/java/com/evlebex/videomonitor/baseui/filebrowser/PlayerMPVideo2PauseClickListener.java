/*
 * Wires the pause button of the video page to FragmentPlayerMPVideo2, turning each click into
 * exactly one pause request whatever the view.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayerMPVideo2PauseClickListener implements View.OnClickListener {
    private final FragmentPlayerMPVideo2 fragment;

    PlayerMPVideo2PauseClickListener(FragmentPlayerMPVideo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Delegates to sendPauseEvent; this listener keeps no state.
        fragment.sendPauseEvent();
    }
}
