/*
 * Click listener for the reset button that calls stop on FragmentPlayerMPAudio2, ignoring the
 * clicked view and keeping no state.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayerMPAudio2ResetClickListener implements View.OnClickListener {
    private final FragmentPlayerMPAudio2 fragment;

    PlayerMPAudio2ResetClickListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stop();
    }
}
