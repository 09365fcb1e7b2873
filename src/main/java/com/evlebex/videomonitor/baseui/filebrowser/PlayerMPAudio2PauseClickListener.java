/*
 * Click listener that calls pause on FragmentPlayerMPAudio2 for each click, ignoring the clicked
 * view and keeping no state.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayerMPAudio2PauseClickListener implements View.OnClickListener {
    private final FragmentPlayerMPAudio2 fragment;

    PlayerMPAudio2PauseClickListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pause();
    }
}
