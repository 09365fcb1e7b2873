/*
 * Click listener that calls play on FragmentPlayerMPAudio2 for each click, ignoring the clicked
 * view and keeping no state.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayerMPAudio2PlayClickListener implements View.OnClickListener {
    private final FragmentPlayerMPAudio2 fragment;

    PlayerMPAudio2PlayClickListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.play();
    }
}
