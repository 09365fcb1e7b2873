/*
 * Tracks a user drag on the audio seek bar. When the finger lifts, it posts a SeekEvent for the
 * fragment's record with the last dragged position. The fragment's seeking flag stays true from
 * the first user change until the release.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.widget.SeekBar;

import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.PlayerCommands;

import org.greenrobot.eventbus.EventBus;

class PlayerMPAudio2SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The last position the user dragged to.
     */
    private int progress;
    private final FragmentPlayerMPAudio2 fragment;

    PlayerMPAudio2SeekBarListener(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes count, so programmatic progress updates never replace the drag target.
        if (fromUser) {
            this.progress = progress;
            fragment.seeking = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.seeking = false;

        // progress starts at 0, so a touch released without any drag seeks to the start. The value
        // is passed on unchanged as milliseconds.
        EventBus.getDefault().post(new PlayerCommands.SeekEvent(fragment.mediaFile, this.progress));
    }
}
