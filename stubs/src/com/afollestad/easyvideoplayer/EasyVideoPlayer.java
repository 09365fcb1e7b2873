/*
 * The play/pause bar is always shown and never hides itself during playback, unlike
 * EasyVideoPlayer, whose controls hide after a while.
 */
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the EasyVideoPlayer view (com.afollestad:easyvideoplayer, not served by a registry):
 * android.media.MediaPlayer drawing into a TextureView, with a play/pause button and a seek bar
 * below it. setSource prepares the source at once; the callback (EasyVideoCallback) hears of each step. The player
 * is released when the view leaves its window.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {

    private static final int PROGRESS_INTERVAL_MS = 500;

    private final ImageButton playPause;
    private final SeekBar seekBar;
    private MediaPlayer player;
    private Surface surface;
    private EasyVideoCallback callback;
    private boolean autoPlay;
    private boolean prepared;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setBackgroundColor(0x99000000);
        playPause = new ImageButton(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setOnClickListener(this);
        controls.addView(playPause);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Preparing starts at once, even before the TextureView has a surface; the surface is attached
     * later by onSurfaceTextureAvailable. EasyVideoPlayer instead waits for its surface before it
     * prepares.
     */
    public void setSource(Uri source) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        if (surface != null) {
            player.setSurface(surface);
        }
        if (callback != null) {
            callback.onPreparing(this);
        }
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    public void start() {
        if (!prepared || player.isPlaying()) {
            return;
        }
        player.start();
        playPause.setImageResource(android.R.drawable.ic_media_pause);
        removeCallbacks(this);
        post(this);
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        if (!prepared || !player.isPlaying()) {
            return;
        }
        player.pause();
        playPause.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(this);
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
            seekBar.setProgress(position);
        }
    }

    /** Position in milliseconds; 0 until the source is prepared. */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Duration in milliseconds; 0 until the source is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        seekBar.setMax(mediaPlayer.getDuration());
        if (callback != null) {
            callback.onPrepared(this);
        }
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playPause.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(this);
        seekBar.setProgress(seekBar.getMax());
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        prepared = false;
        playPause.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(this);
        if (callback != null) {
            callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == playPause) {
            if (prepared && player.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (callback != null) {
            callback.onClickVideoFrame(this);
        }
    }

    /** Moves the seek bar with playback while playing. */
    @Override
    public void run() {
        if (prepared && player.isPlaying()) {
            seekBar.setProgress(player.getCurrentPosition());
            postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seekTo(bar.getProgress());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void release() {
        removeCallbacks(this);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
