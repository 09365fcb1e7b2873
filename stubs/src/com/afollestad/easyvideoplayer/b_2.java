package com.afollestad.easyvideoplayer;

import android.net.Uri;

/**
 * Stand-in for EasyVideoPlayer's callback (com.afollestad:easyvideoplayer, not served by a
 * registry), under the shortened names the code implements. Each comment says when the stand-in
 * player calls it; it calls them on the main thread.
 */
public interface b_2 {

    /** Preparing: setSource has handed a new source to the media player. */
    void a(EasyVideoPlayer player);

    /** Paused by pause() or the play/pause button. */
    void b(EasyVideoPlayer player);

    /** Started by start(), the play/pause button or auto play. */
    void c(EasyVideoPlayer player);

    /** Playback reached the end. */
    void d(EasyVideoPlayer player);

    /** Prepared: duration and position are known and seekTo works; auto play starts after this. */
    void e(EasyVideoPlayer player);

    /** The video area was tapped. */
    void f(EasyVideoPlayer player);

    /** Buffering of a streamed source reached this percentage. */
    void a(int percent);

    /** The source could not be opened or played. */
    void a(EasyVideoPlayer player, Exception e);

    /** Retry with this source; the stand-in has no retry button and never calls it. */
    void a(EasyVideoPlayer player, Uri source);

    /** Submit this source; the stand-in has no submit button and never calls it. */
    void b(EasyVideoPlayer player, Uri source);

    /** Full screen toggled; the stand-in has no full screen mode and never calls it. */
    void a(boolean fullscreen);
}
