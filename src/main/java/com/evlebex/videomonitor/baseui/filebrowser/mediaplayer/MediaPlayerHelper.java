/*
 * Wraps a MediaPlayer for one MediaFileRecord and links it to the EventBus. The constructor
 * registers the helper; callers then call setSource, prepare and setDisplay, and finish with
 * release. Commands arrive on the main thread and act only when they name this record and the
 * player has been prepared. Every state change is logged and posted as a BufferEvent, and while
 * playing, a main-looper task posts the position every 500 ms. Completion and error stop that
 * task, and after release all commands and position posts are dropped.
 */
package com.evlebex.videomonitor.baseui.filebrowser.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drives one android.media.MediaPlayer for one record. It takes the PlayerCommands of its own
 * record from the bus and posts the PlayerMessages (duration, progress, log text, completion).
 */
public class MediaPlayerHelper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Period of the ProgressEvent posts while playing; 500 ms gives two updates per second.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final MediaFileRecord mediaFile;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * A single buffer for the whole life of the helper. Each BufferEvent hands out this same
     * object, so receivers also see text appended after the event was posted.
     */
    private final StringBuffer log = new StringBuffer();
    /**
     * Uses the main looper, so progress ticks run on the same thread as the MAIN-mode subscribers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts the current position and then reschedules itself, so it keeps running until
     * removeCallbacks is called.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            postProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * sourceSet gates prepare. prepared gates every command; it is set only in onPrepared and
     * cleared on error. released makes release one-shot and blocks later work.
     */
    private boolean sourceSet;
    private boolean prepared;
    private boolean released;

    public MediaPlayerHelper(Context context, MediaFileRecord mediaFile) {
        // The application context is kept so that the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.mediaFile = mediaFile;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Because registration happens here, commands can arrive before setSource; they are
        // dropped until prepared is true.
        EventBus.getDefault().register(this);
    }

    public void setSource(String path) {
        try {
            // A failure only logs. sourceSet stays false, so prepare then does nothing.
            mediaPlayer.setDataSource(context, Uri.parse(path));
            sourceSet = true;
            log("source " + path);
        } catch (Exception e) {
            log("cannot open " + path + ": " + e.getMessage());
        }
    }

    /**
     * Prepares asynchronously; DurationEvent follows once the media is ready.
     */
    public void prepare() {
        if (!sourceSet || released) {
            return;
        }
        log("preparing");
        // Returns at once; onPrepared fires later and sets prepared.
        mediaPlayer.prepareAsync();
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /**
     * Stops the progress ticks, leaves the bus and frees the player; a second call returns at
     * once. Until this runs, EventBus keeps a reference to the helper.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacks(progressTask);
        EventBus.getDefault().unregister(this);
        mediaPlayer.release();
    }

    private boolean isMine(PlayerCommands.Command command) {
        // Matches by record id rather than by object identity, so a command built from another
        // copy of the same record still applies. A null id on either side never matches.
        return !released && command.getMediaFile() != null && mediaFile.getId() != null
                && mediaFile.getId().equals(command.getMediaFile().getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommand(PlayerCommands.PlayCommand command) {
        if (isMine(command) && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            log("play");
            // Removing before posting keeps at most one tick loop queued.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommand(PlayerCommands.PauseCommand command) {
        if (isMine(command) && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            log("pause");
            // Posts one last position so that listeners see the spot where playback paused.
            postProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommand(PlayerCommands.StopCommand command) {
        if (isMine(command) && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressTask);
            // Stop means pause plus rewind to 0. The player stays prepared, so a later PlayCommand
            // starts again from the beginning.
            mediaPlayer.seekTo(0);
            log("stop");
            postProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommand(PlayerCommands.SeekEvent command) {
        if (isMine(command) && prepared) {
            // The position is taken as milliseconds.
            mediaPlayer.seekTo(command.position);
            log("seek " + command.position);
            postProgress();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        log("prepared, " + mp.getDuration() + " ms");
        // The duration is posted before the first progress so that listeners can size their bars
        // before positions arrive.
        EventBus.getDefault().post(new PlayerMessages.DurationEvent(mediaFile, mp.getDuration()));
        postProgress();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        log("completed");
        // Posting the full duration as progress moves bars to the end, since the last tick may
        // have run up to 500 ms earlier.
        EventBus.getDefault().post(new PlayerMessages.ProgressEvent(mediaFile, mp.getDuration()));
        EventBus.getDefault().post(new PlayerMessages.CompletionEvent(mediaFile));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        log("buffered " + percent + "%");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTask);
        prepared = false;
        log("error " + what + "/" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion. With prepared false, all later commands are ignored.
        return true;
    }

    private void postProgress() {
        // After release the player cannot be asked for its position, so nothing is posted.
        if (!released) {
            EventBus.getDefault().post(new PlayerMessages.ProgressEvent(mediaFile, mediaPlayer.getCurrentPosition()));
        }
    }

    private void log(String line) {
        log.append(line).append('\n');
        // The whole buffer is sent each time, not just the new line.
        EventBus.getDefault().post(new PlayerMessages.BufferEvent(mediaFile, log));
    }
}
