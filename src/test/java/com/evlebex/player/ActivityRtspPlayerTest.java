/*
 * Drives ActivityRtspPlayer's play button under Robolectric's ShadowMediaPlayer. The first tap
 * sets the stream as data source and prepares it asynchronously, and playback starts once
 * preparation completes. The next tap releases the player and clears mediaPlayer, and so does
 * leaving the screen. The failure test expects an exception from setDataSource, a tap while still
 * preparing, and an error reported through the error listener to each end with the player released
 * and the screen ready for another tap. The "rtsp.url" property is cleared after each test so one
 * stream address cannot carry into the next.
 */
package com.evlebex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import com.evlebex.huawei.R;
import com.evlebex.pusherrtmp.FileRtmpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityRtspPlayerTest {
    private static final String URL = "rtsp://127.0.0.1/myapp/mystream";

    @After
    public void clearSetting() {
        System.clearProperty("rtsp.url");
    }

    @Test
    public void playButtonStartsThenStopsTheStream() {
        System.setProperty("rtsp.url", URL);
        // MediaInfo(60000, 3000) gives a 60 s stream whose preparation completes 3000 ms after
        // prepareAsync, so it completes only once the main looper has been advanced 3 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 3000));
        ActivityController<ActivityRtspPlayer> controller = Robolectric.buildActivity(ActivityRtspPlayer.class).setup();
        ActivityRtspPlayer activity = controller.get();
        Button play = activity.findViewById(R.id.btn_play);

        // a stream that takes 3 s to open: the tap returns at once and playback starts when it is ready
        play.performClick();
        MediaPlayer player = activity.mediaPlayer;
        assertEquals(DataSource.toDataSource(URL), shadowOf(player).getDataSource());
        // Still PREPARING right after the tap proves the click handler did not block waiting for
        // the stream.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        play.performClick();
        assertNull(activity.mediaPlayer);
        // END is the state after release(), so the tap both stopped playback and gave up the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // leaving the screen while playing releases the player
        play.performClick();
        player = activity.mediaPlayer;
        // The lifecycle runs to destroy while the player is STARTED, and the assertion expects
        // release on the way.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aStreamThatFailsOrIsStillOpeningIsReleasedWithoutAnError() {
        // players throw on a call in a wrong state, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // Setting this data source throws, so the first tap fails before any preparation and must
        // leave no player behind.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("unreachable"));
        ActivityRtspPlayer activity = Robolectric.buildActivity(ActivityRtspPlayer.class).setup().get();
        Button play = activity.findViewById(R.id.btn_play);

        play.performClick();
        assertNull(activity.mediaPlayer);
        assertFalse(activity.playing);

        // streamUrl is read on each tap, so changing it gives each part its own data source with
        // its own registered behaviour.
        activity.streamUrl = URL + "2";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.streamUrl), new ShadowMediaPlayer.MediaInfo(60000, 3000));
        play.performClick();
        MediaPlayer player = activity.mediaPlayer;
        // A second tap while still PREPARING: under ASSERT, any call invalid in that state would
        // throw, so the test passes only if the screen releases the player without one.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // an unreachable server: prepareAsync reports the failure later through the error callback
        activity.streamUrl = URL + "3";
        // The negative preparation delay keeps this player preparing, so only the error injected
        // below ends it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.streamUrl), new ShadowMediaPlayer.MediaInfo(60000, -1));
        play.performClick();
        player = activity.mediaPlayer;
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(activity.mediaPlayer);
        assertFalse(activity.playing);
        // After the error, the next tap must build a new player and begin preparing again.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void screensWithEmptyHandlersOpen() {
        // Each screen must survive create, start and resume without finishing.
        FFmpegPlayerActivity ffmpeg = Robolectric.buildActivity(FFmpegPlayerActivity.class).setup().get();
        assertFalse(ffmpeg.isFinishing());
        assertFalse(Robolectric.buildActivity(ActivityRtmpPlayer.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(FileRtmpActivity.class).setup().get().isFinishing());
    }
}
