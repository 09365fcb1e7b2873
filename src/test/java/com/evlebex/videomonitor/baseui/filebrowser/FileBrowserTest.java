/*
 * Robolectric tests that seed five media records (three videos, one audio, one picture) into the
 * application's DAO session and then drive several screens: the file browser's four lists, the
 * swipeable player that a tapped row starts, single player pages hosted in a bare activity, and
 * the single-video player. Each test builds its activities through Robolectric and runs the main
 * looper with idle() or idleFor() before asserting, so posted loading and playback work has run.
 * Helpers lay out a RecyclerView so its row views exist, find fragments by type or by their
 * selectedIndex argument, and insert GPS rows for the map checks. Every inserted path is
 * registered with ShadowMediaPlayer so its players can prepare and play.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.MyApplication;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.ActivityFileBrowser;
import com.evlebex.videomonitor.baseui.ActivityPlayerMPVideo;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.Events;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * The four lists of ActivityFileBrowser, the swipeable player they open and the single-video player.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /**
     * The DAO session that setUp inserts into; tests call clear() on it before re-reading, so
     * findById goes back to the database instead of returning an entity the session already holds.
     */
    private DaoSession session;
    /**
     * The records that tests refer to by id. The third video is kept only through the lists, where
     * its null start time decides its place.
     */
    private MediaFileRecord v1;
    private MediaFileRecord v2;
    private MediaFileRecord a1;
    private MediaFileRecord p1;

    /**
     * Inserts one record with a null id, so the DAO assigns the id. It also gives the shadow media
     * player a 60000 ms duration and a 0 ms preparation delay for the same path.
     */
    private MediaFileRecord insert(MediaFileType type, String name, Long startTime) {
        // The second name is the path without its first three characters: "/v/v1.mp4" gives
        // "v1.mp4", the text the delete dialog later shows.
        MediaFileRecord record = new MediaFileRecord(null, type, name, name.substring(3),
                startTime == null ? null : new Date(startTime), null, 2048L, false);
        session.getTabMediaFileDao().insert(record);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(name), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return record;
    }

    @Before
    public void setUp() {
        // The start times 500, 1000, 2000 and 3000, plus one null, fix every expected order below.
        // The null-time video sorts last in both the video list and the all list.
        session = MyApplication.getInstance().getDaoSession();
        v1 = insert(MediaFileType.VIDEO, "/v/v1.mp4", 1000L);
        v2 = insert(MediaFileType.VIDEO, "/v/v2.mp4", 3000L);
        insert(MediaFileType.VIDEO, "/v/v3.mp4", null);
        a1 = insert(MediaFileType.AUDIO, "/a/a1.m4a", 2000L);
        p1 = insert(MediaFileType.PICTURE, "/p/p1.jpg", 500L);
    }

    private static void idle() {
        // Runs the tasks already queued on the paused main looper without moving the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the list of the first attached fragment of the given page class, or fails with a
     * message naming that class.
     */
    private static RecyclerView recycler(FragmentActivity activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.frg_files_media_recycler);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /**
     * Reads names from the adapter rather than from views, so rows outside the laid-out area still
     * count.
     */
    private static List<String> names(RecyclerView recycler) {
        MediaFileAdapter adapter = (MediaFileAdapter) recycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getMediaFile(i).getName());
        }
        return names;
    }

    private static View row(RecyclerView recycler, int position, int id) {
        // Robolectric does not lay views out by itself, so the list is measured and laid out at
        // 720x1280 to create view holders. A position without a holder would make the lookup throw
        // NullPointerException.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private FragmentActivity browser() {
        FragmentActivity activity = Robolectric.buildActivity(ActivityFileBrowser.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void eachListShowsOnlyItsTypeNewestFirst() {
        FragmentActivity activity = browser();

        // Videos by start time, newest first: v2 (3000) before v1 (1000), with v3 (null) last.
        assertEquals(Arrays.asList("/v/v2.mp4", "/v/v1.mp4", "/v/v3.mp4"), names(recycler(activity, FragmentMediaFilesVideo.class)));
        assertEquals(Arrays.asList("/a/a1.m4a"), names(recycler(activity, FragmentMediaFilesAudio.class)));
        assertEquals(Arrays.asList("/p/p1.jpg"), names(recycler(activity, FragmentMediaFilesPicture.class)));
        // The all list merges every type by start time: 3000, 2000, 1000, 500, then the null one.
        assertEquals(Arrays.asList("/v/v2.mp4", "/a/a1.m4a", "/v/v1.mp4", "/p/p1.jpg", "/v/v3.mp4"),
                names(recycler(activity, FragmentMediaFilesAll.class)));
    }

    @Test
    public void markAndConfirmedDeleteChangeDatabaseAndListsAndAllFollows() {
        FragmentActivity activity = browser();
        RecyclerView video = recycler(activity, FragmentMediaFilesVideo.class);

        // Position 0 is v2, the newest video.
        row(video, 0, R.id.frg_files_item_video_mark).performClick();
        session.clear();
        assertTrue(session.getTabMediaFileDao().findById(v2.getId()).getFinished());

        // Marking does not reorder the list, so position 1 is still v1.
        row(video, 1, R.id.frg_files_item_video_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the short name made in insert, not the full path.
        assertEquals("Delete this file? v1.mp4", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the deletion posted by the positive button reach the lists before they are read.
        idle();

        assertNull(session.getTabMediaFileDao().findById(v1.getId()));
        assertEquals(Arrays.asList("/v/v2.mp4", "/v/v3.mp4"), names(video));
        // The all list is a separate fragment, so this checks that it drops v1 as well.
        assertFalse(names(recycler(activity, FragmentMediaFilesAll.class)).contains("/v/v1.mp4"));
    }

    /**
     * Taps a row of the all list, checks which activity the started intent targets, then builds
     * ActivityPlayerMain from that same intent so the player receives the row's extras.
     */
    private ActivityController<ActivityPlayerMain> playerFromAll(int position) {
        FragmentActivity browser = browser();
        row(recycler(browser, FragmentMediaFilesAll.class), position, R.id.frg_files_item_video_root).performClick();
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(ActivityPlayerMain.class.getName(), started.getComponent().getClassName());
        ActivityController<ActivityPlayerMain> player = Robolectric.buildActivity(ActivityPlayerMain.class, started).setup();
        idle();
        return player;
    }

    private ActivityPlayerMain openFromAll(int position) {
        return playerFromAll(position).get();
    }

    /**
     * Pages hold their record id under "selectedIndex". Matching on the id picks the right video
     * page when the pager holds more than one.
     */
    private static FragmentPlayerMPVideo videoPage(ActivityPlayerMain player, MediaFileRecord record) {
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentPlayerMPVideo
                    && fragment.getArguments().getLong("selectedIndex") == record.getId()) {
                return (FragmentPlayerMPVideo) fragment;
            }
        }
        throw new AssertionError("no page for " + record.getName());
    }

    @Test
    public void tappedRowOpensPlayerAtThatRecordAndSwipingPausesIt() {
        // All-list position 2 is v1 (order v2, a1, v1, p1, v3), so the pager must open on item 2.
        ActivityPlayerMain player = openFromAll(2);
        ViewPager pager = player.findViewById(R.id.fragment_player_main_vpager);
        assertEquals(2, pager.getCurrentItem());
        EasyVideoPlayer video = videoPage(player, v1).getView().findViewById(R.id.fragment_player_video_player);

        video.start();
        // idleFor advances the shadow clock, and the shadow player's position moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int playing = video.getCurrentPosition();
        assertTrue(playing > 0);
        // Switches to page 1 (the audio page a1) without animation, then reads the position
        // shortly after.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int paused = video.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Allows up to 500 ms of drift up to the swipe; the next check then requires no progress
        // at all during one more second.
        assertTrue(paused < playing + 500);
        assertEquals(paused, video.getCurrentPosition());
    }

    @Test
    public void pagesShownWhenPlayerMainDestroyedArrivesStillPauseSaveAndClose() {
        // pages 0..2: video v2, audio a1, video v1
        ActivityController<ActivityPlayerMain> player = playerFromAll(1);
        // The event is posted while pages 0..2 are attached. The test only requires the whole
        // teardown, through destroy, to finish.
        HermesEventBus.getDefault().post(new Events.EventPlayerMainDestroyed());

        player.pause().saveInstanceState(new Bundle()).stop().destroy();
        assertTrue(player.get().isDestroyed());
    }

    @Test
    public void destroyedPlayerPagesLeaveTheBus() {
        // A bare host activity lets each page be tested outside the pager.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Fragment> pages = Arrays.asList(FragmentPlayerMPAudio.newInstance(a1.getId()),
                FragmentPlayerMPAudio2.newInstance(a1.getId()), FragmentPlayerMPVideo2.newInstance(v1.getId()));
        for (Fragment page : pages) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }

        host.pause().stop().destroy();
        for (Fragment page : pages) {
            // The class name is the failure message, so a failing assert names the page still on
            // the bus.
            assertFalse(page.getClass().getSimpleName(), EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void video2PlayAndPauseButtonsDoWhatTheySay() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentPlayerMPVideo2 page = FragmentPlayerMPVideo2.newInstance(v1.getId());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        SeekBar bar = page.getView().findViewById(R.id.seekbar_audio);

        // Two seconds of playback must move the seek bar off zero.
        page.getView().findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int playing = bar.getProgress();
        assertTrue(playing > 0);
        page.getView().findViewById(R.id.button_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After pause, the bar may gain less than 600 more during the next two seconds.
        assertTrue(bar.getProgress() < playing + 600);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturePageShowsThePictureFile() throws Exception {
        // Native graphics mode makes the bitmap encode and decode for real, so a genuine 40x30 PNG
        // is written under the app's files directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points p1's name at that file so the picture page loads it.
        p1.setName(file.getPath());
        session.getTabMediaFileDao().update(p1);

        // Position 3 of the all list is p1 (start time 500).
        ActivityPlayerMain player = openFromAll(3);
        SubsamplingScaleImageView image = player.findViewById(R.id.fragment_player_picture_image);
        // Polls for up to 10 seconds of wall-clock time. Each round sleeps, runs the posted
        // results and draws once on a blank canvas until the view reports its image loaded.
        for (long end = System.currentTimeMillis() + 10000; !image.isImageLoaded() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            image.draw(new Canvas());
        }
        assertTrue(image.isImageLoaded());
        assertEquals(40, image.getSWidth());
        assertEquals(30, image.getSHeight());
    }

    /**
     * Stores a GPS point tied to a media file path through the GPS DAO.
     */
    private MediaFile gps(String name, double lat, double lng, long time) {
        MediaFile row = new MediaFile();
        row.setFilePath(name);
        row.setLatitude(lat);
        row.setLongitude(lng);
        row.setTime(new Date(time));
        session.getGpsObjectDao().insertGps(row);
        return row;
    }

    @Test
    public void videoPageDrawsTheRouteOfItsOwnFile() {
        // The v1 rows arrive out of time order and one row belongs to v2. The single polyline must
        // therefore keep only v1's points, sorted by time: 1000, 2000, 3000.
        gps("/v/v1.mp4", 30.2, 114.2, 2000L);
        gps("/v/v1.mp4", 30.1, 114.1, 1000L);
        gps("/v/v2.mp4", 10.0, 20.0, 1500L);
        gps("/v/v1.mp4", 30.3, 114.3, 3000L);

        ActivityPlayerMain player = openFromAll(2);
        View page = videoPage(player, v1).getView();
        MapView map = page.findViewById(R.id.fragment_amap_gps_map);

        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_relative1).getVisibility());
        assertEquals(1, map.getMap().getPolylines().size());
        assertEquals(Arrays.asList(new LatLng(30.1, 114.1), new LatLng(30.2, 114.2), new LatLng(30.3, 114.3)),
                map.getMap().getPolylines().get(0).getPoints());
        // The first marker sits on the earliest point.
        assertEquals(new LatLng(30.1, 114.1), map.getMap().getMapScreenMarkers().get(0).getPosition());
    }

    @Test
    public void videoPageBackFromTheBackStackDrawsItsRouteOnItsNewMap() {
        gps("/v/v1.mp4", 30.1, 114.1, 1000L);
        gps("/v/v1.mp4", 30.2, 114.2, 2000L);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        FragmentPlayerMPVideo page = FragmentPlayerMPVideo.newInstance(v1.getId());
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        // Replacing the page and adding the change to the back stack destroys its view and map.
        // Popping the back stack builds a new view, and the assertions check that the new map got
        // the route.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();

        fragments.popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MapView map = page.getView().findViewById(R.id.fragment_amap_gps_map);
        assertEquals(1, map.getMap().getPolylines().size());
        assertEquals(new LatLng(30.1, 114.1), map.getMap().getMapScreenMarkers().get(0).getPosition());
    }

    @Test
    public void filesBarStatusIconHidesWhenRecordingStops() {
        FragmentActivity browser = browser();
        ImageView status = browser.findViewById(R.id.frg_file_browser_img);
        // EventRecordStatus(1, true) must show the status icon. The false event must hide it and
        // leave no animation on it.
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(1, true));
        assertEquals(View.VISIBLE, status.getVisibility());
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(1, false));
        assertEquals(View.GONE, status.getVisibility());
        assertNull(status.getAnimation());
    }

    @Test
    public void singleVideoPlayerSeeksToTheGivenPositionKeepsItsPlaceWhenRecreatedAndMarks() {
        // Opens v1 at 4000 ms through the "selectedIndex" and "seekPosition" extras.
        Intent intent = new Intent().putExtra("selectedIndex", (long) v1.getId()).putExtra("seekPosition", 4000L);
        ActivityController<ActivityPlayerMPVideo> controller = Robolectric.buildActivity(ActivityPlayerMPVideo.class, intent).setup();
        idle();
        EasyVideoPlayer video = controller.get().findViewById(R.id.fragment_player_video_player);
        assertTrue(video.getCurrentPosition() >= 4000);

        // a recreated screen (e.g. rotated) goes on from where it was
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three played seconds from 4000 ms mean the recreated activity must resume at 7000 ms or
        // later.
        ActivityPlayerMPVideo activity = controller.recreate().get();
        idle();
        video = activity.findViewById(R.id.fragment_player_video_player);
        assertTrue(video.getCurrentPosition() >= 7000);

        activity.findViewById(R.id.fragment_player_video_mark).performClick();
        // lets the debounced buttons take clicks again
        idle();
        // Clears the session so the finished flag is read back from the database.
        session.clear();
        assertTrue(session.getTabMediaFileDao().findById(v1.getId()).getFinished());
    }
}
