/*
 * Turns a drag on the video seek bar into one seek. During the drag it remembers the position and
 * sets the fragment's seeking flag; on release it posts a SeekEvent for the fragment's record.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.widget.SeekBar;

import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.PlayerCommands;

class PlayerMPVideo2SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the last user-set position; it starts at 0, so a release with no user change sends a
     * seek to 0.
     */
    private int progress;
    private final FragmentPlayerMPVideo2 fragment;

    PlayerMPVideo2SeekBarListener(FragmentPlayerMPVideo2 fragment) {
        this.progress = 0;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates are ignored so that playback progress does not overwrite the drag
        // target.
        if (fromUser){
            this.progress = progress;
            //mark that the user is dragging the seekbar
            fragment.seeking = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // seeking is cleared before the seek event is posted with the last dragged position.
        fragment.seeking = false;

        // MediaPlayerHelper passes the position unchanged to MediaPlayer.seekTo, and only the
        // helper whose record id matches acts on it. The bar's range therefore has to be in
        // milliseconds; for example, progress 30000 seeks to 30 s.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerCommands.SeekEvent(fragment.mediaFile, this.progress));
    }
}
