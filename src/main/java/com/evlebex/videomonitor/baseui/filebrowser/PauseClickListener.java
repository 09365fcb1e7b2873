package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    private final FragmentPlayerMPAudio2 fragment;

    PauseClickListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pause();
    }
}
