/*
 * Plays an RTSP stream with MediaPlayer onto a TextureView. The TextureView's SurfaceTexture is
 * wrapped in a Surface when it becomes available, and PlayToggleListener reads that surface,
 * streamUrl and playing to build the player. This activity serves as every MediaPlayer listener:
 * onPrepared starts playback, while onError and onDestroy release the player.
 */
package com.evlebex.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.widget.Button;

import com.evlebex.huawei.R;

public class ActivityRtspPlayer extends AppCompatActivity
        implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener {

    private Button playButton;

    private TextureView textureView;
    /**
     * Stays null until onSurfaceTextureAvailable runs.
     */
    Surface surface;
    /**
     * PlayToggleListener flips this on each tap, and onError clears it.
     */
    boolean playing = false;
    MediaPlayer mediaPlayer;

    // The setting rtsp.url (a system property) points the player at another server.
    String streamUrl = System.getProperty("rtsp.url", "rtsp://192.168.2.181/myapp/mystream");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rtsp_player);
        playButton = findViewById(R.id.btn_play);
        textureView = findViewById(R.id.text_screen);
        textureView.setSurfaceTextureListener(this);
        setupPlayButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null after release makes later code skip a player that is
            // already freed.
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
    }

    private void setupPlayButton() {
        playButton.setOnClickListener(new PlayToggleListener(this));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture; the Surface made over it
        // is released here.
        surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The parameter hides the field; it is the player whose prepareAsync has just finished.
        mediaPlayer.start();
    }

    /**
     * A stream that fails after prepareAsync (for example an unreachable server) frees its player
     * and stays stopped, so the next tap starts again.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.release();
        this.mediaPlayer = null;
        playing = false;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

    }
}
