/*
 * Wires the play button of the video page to FragmentPlayerMPVideo2, turning each click into
 * exactly one play request whatever the view.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayerMPVideo2PlayClickListener implements View.OnClickListener {
    private final FragmentPlayerMPVideo2 fragment;

    PlayerMPVideo2PlayClickListener(FragmentPlayerMPVideo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to sendPlayEvent; this listener keeps no state.
        fragment.sendPlayEvent();
    }
}
