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
                // prepare blocks the calling thread, here the UI thread, until the stream is
                // ready.
                rtspPlayer.mediaPlayer.prepare();
                rtspPlayer.mediaPlayer.setOnBufferingUpdateListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnCompletionListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnPreparedListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setOnVideoSizeChangedListener(rtspPlayer);
                rtspPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                rtspPlayer.mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(rtspPlayer,"停止播放",Toast.LENGTH_SHORT).show();
            if(rtspPlayer.mediaPlayer != null){
                rtspPlayer.mediaPlayer.stop();
                rtspPlayer.mediaPlayer.release();
                // Nulling the field keeps a released player from being reused.
                rtspPlayer.mediaPlayer=null;
            }
        }
        // Flips even when starting threw, so the next click always takes the stop branch.
        rtspPlayer.playing=!rtspPlayer.playing;
    }


}
