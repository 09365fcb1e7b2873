package com.afollestad.easyvideoplayer;

import android.net.Uri;

/**
 * Stand-in for EasyVideoPlayer's callback (com.afollestad:easyvideoplayer, not served by a
 * registry). Each comment says when the stand-in player calls it; it calls them on the main thread.
 */
public interface EasyVideoCallback {

    /** Preparing: setSource has handed a new source to the media player. */
    void onPreparing(EasyVideoPlayer player);

    /** Paused by pause() or the play/pause button. */
    void onPaused(EasyVideoPlayer player);

    /** Started by start(), the play/pause button or auto play. */
    void onStarted(EasyVideoPlayer player);

    /** Playback reached the end. */
    void onCompletion(EasyVideoPlayer player);

    /** Prepared: duration and position are known and seekTo works; auto play starts after this. */
    void onPrepared(EasyVideoPlayer player);

    /** The video area was tapped. */
    void onClickVideoFrame(EasyVideoPlayer player);

    /** Buffering of a streamed source reached this percentage. */
    void onBuffering(int percent);

    /** The source could not be opened or played. */
    void onError(EasyVideoPlayer player, Exception e);

    /** Retry with this source; the stand-in has no retry button and never calls it. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** Submit this source; the stand-in has no submit button and never calls it. */
    void onSubmit(EasyVideoPlayer player, Uri source);

    /** Full screen toggled; the stand-in has no full screen mode and never calls it. */
    void onToggleFullscreen(boolean fullscreen);
}
