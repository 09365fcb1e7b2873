package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    private final FragmentPlayerMPAudio2 fragment;

    ResetClickListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stop();
    }
}
