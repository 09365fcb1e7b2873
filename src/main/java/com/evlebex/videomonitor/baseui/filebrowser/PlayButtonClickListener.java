package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    private final FragmentPlayerMPVideo2 fragment;

    PlayButtonClickListener(FragmentPlayerMPVideo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to sendPlayEvent; this listener keeps no state.
        fragment.sendPlayEvent();
    }
}
