package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    private final FragmentPlayerMPAudio2 fragment;

    PlayClickListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.play();
    }
}
