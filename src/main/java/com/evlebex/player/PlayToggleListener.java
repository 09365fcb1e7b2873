package com.evlebex.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class PlayToggleListener implements View.OnClickListener{
    final ActivityRtspPlayer rtspPlayer;

    PlayToggleListener(ActivityRtspPlayer rtspPlayer) {
        this.rtspPlayer = rtspPlayer;
    }

    @Override
    public void onClick(View view) {
        // playing starts false, so the first click builds and starts a new player.
        if(!rtspPlayer.playing){
            Toast.makeText(rtspPlayer,"开始播放",Toast.LENGTH_SHORT).show();
            try {
                rtspPlayer.mediaPlayer=new MediaPlayer();
                rtspPlayer.mediaPlayer.setDataSource(rtspPlayer.streamUrl);
                rtspPlayer.mediaPlayer.setSurface(rtspPlayer.surface);
                rtspPlayer.mediaPlayer.setOnBufferingUpdateListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnCompletionListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnPreparedListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnVideoSizeChangedListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnErrorListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepareAsync keeps the UI thread free while the stream opens; onPrepared starts it,
                // onError frees it when it cannot open.
                rtspPlayer.mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                // The stream cannot be opened: free the player and stay stopped.
                e.printStackTrace();
                rtspPlayer.mediaPlayer.release();
                rtspPlayer.mediaPlayer=null;
                return;
            }
        }else{
            Toast.makeText(rtspPlayer,"停止播放",Toast.LENGTH_SHORT).show();
            if(rtspPlayer.mediaPlayer != null){
                // reset, unlike stop, is allowed in every state, also while the stream is still
                // preparing or after it failed.
                rtspPlayer.mediaPlayer.reset();
                rtspPlayer.mediaPlayer.release();
                // Nulling the field keeps a released player from being reused.
                rtspPlayer.mediaPlayer=null;
            }
        }
        // A start that threw has returned above, so the next click starts again.
        rtspPlayer.playing=!rtspPlayer.playing;
    }


}
