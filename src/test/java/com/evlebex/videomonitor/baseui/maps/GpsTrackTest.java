/*
 * Robolectric tests of the three GPS track screens, ActivityGpsTrack, ActivityGpsTrack1 and
 * ActivityGpsTrack2, fed by GPS rows and a media record written through the application's DAO
 * session. Each screen is built with setup() and the main looper moved 10 ms ahead so posted map
 * work runs. Helpers then read the AMap's polylines and markers, or send a down/up touch pair to a
 * view. The tests cover splitting a track into runs, map cleanup on destroy and recreate, the
 * seek-bar window over a long track, the marker info window that starts the video player, the
 * empty case and live location fixes.
 */
package com.evlebex.videomonitor.baseui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MyApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.ActivityPlayerMPVideo;
import com.evlebex.videomonitor.baseui.MainActivity2;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The three GPS track screens over GPS rows and a media record stored through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class GpsTrackTest {

    private final DaoSession session = MyApplication.getInstance().getDaoSession();

    // The home screen's share-URL request at start goes to this machine, where nothing answers.
    @Before
    public void localVendorServer() {
        System.setProperty("vendor.server", "http://127.0.0.1:9");
    }

    /**
     * The seek value is the point's offset into its video, in ms, and the info-window tap hands it
     * on as the "seekPosition" extra.
     */
    private MediaFile gps(String file, double lat, double lng, long time, long seek) {
        MediaFile row = new MediaFile();
        row.setFilePath(file);
        row.setLatitude(lat);
        row.setLongitude(lng);
        row.setTime(new Date(time));
        row.setSeekPosition(seek);
        session.getGpsObjectDao().insertGps(row);
        return row;
    }

    private static void idle() {
        // Moves the shadow clock 10 ms ahead and runs whatever became due, unlike idle() alone,
        // which only runs tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.fragment_amap_gps_map)).getMap();
    }

    private static List<List<LatLng>> lines(Activity screen) {
        List<List<LatLng>> lines = new ArrayList<>();
        for (Polyline polyline : map(screen).getPolylines()) {
            lines.add(polyline.getPoints());
        }
        return lines;
    }

    /**
     * A down and an up at the same point, 50 ms apart, make a tap; idle then runs what the tap
     * posted.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void eachScreenDrawsOnePolylinePerRunWithoutAGapOverThreeSeconds() {
        // Rows are inserted out of order. Sorted, the times are 1000, 2000, 3000, 10000 and 13000.
        // The 7-second step from 3000 to 10000 splits the track into two lines. The step from
        // 10000 to 13000 is exactly 3 seconds and does not split.
        gps("/v/a.mp4", 31.1, 115.1, 13000, 0);
        gps("/v/a.mp4", 30.2, 114.2, 2000, 0);
        gps("/v/a.mp4", 30.1, 114.1, 1000, 0);
        gps("/v/a.mp4", 30.3, 114.3, 3000, 0);
        gps("/v/a.mp4", 31.0, 115.0, 10000, 0);
        List<List<LatLng>> expected = Arrays.asList(
                Arrays.asList(new LatLng(30.1, 114.1), new LatLng(30.2, 114.2), new LatLng(30.3, 114.3)),
                Arrays.asList(new LatLng(31.0, 115.0), new LatLng(31.1, 115.1)));

        Activity home = open(MainActivity2.class);
        // The home button's intent is checked, then used to build the track screen.
        home.findViewById(R.id.main_fragment0_gps_track).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityGpsTrack.class.getName(), started.getComponent().getClassName());
        ActivityGpsTrack track = Robolectric.buildActivity(ActivityGpsTrack.class, started).setup().get();
        idle();
        assertEquals(expected, lines(track));
        // The third time label reads the range-end text followed by the last point's time, 13000
        // ms, in FORMAT_2.
        assertEquals(track.getString(R.string.activity_gps_range_end) + DateAndTimeFormat.format(
                DateAndTimeFormat.FORMAT.FORMAT_2, new Date(13000)), track.fragment_amap_gps_time3.getText().toString());

        // The two other screens, opened without an intent, must split the same rows the same way.
        assertEquals(expected, lines(open(ActivityGpsTrack1.class)));
        assertEquals(expected, lines(open(ActivityGpsTrack2.class)));
    }

    @Test
    public void trackScreensReleaseTheirMapAtDestroyAndKeepOneMapWhenRecreated() {
        gps("/v/a.mp4", 30.1, 114.1, 1000, 0);
        gps("/v/a.mp4", 30.2, 114.2, 2000, 0);
        ActivityController<ActivityGpsTrack1> track1 = Robolectric.buildActivity(ActivityGpsTrack1.class).setup();
        idle();
        AMap map1 = map(track1.get());
        assertEquals(1, map1.getPolylines().size());
        track1.destroy();
        // The old map must be left with no polylines once its screen is destroyed.
        assertTrue(map1.getPolylines().isEmpty());

        ActivityController<ActivityGpsTrack2> track2 = Robolectric.buildActivity(ActivityGpsTrack2.class).setup();
        idle();
        AMap map2 = map(track2.get());
        track2.recreate();
        idle();
        // After recreate, the old map is emptied and the new activity holds exactly one
        // FragmentAMap, which draws one line.
        assertTrue(map2.getPolylines().isEmpty());
        int maps = 0;
        for (Fragment page : track2.get().getSupportFragmentManager().getFragments()) {
            maps += page instanceof FragmentAMap ? 1 : 0;
        }
        assertEquals(1, maps);
        assertEquals(1, lines(track2.get()).size());
    }

    @Test
    public void timeComparatorsTakeEqualTimesAsEqual() {
        MediaFile first = new MediaFile(), second = new MediaFile();
        first.setTime(new Date(1000));
        second.setTime(new Date(1000));
        // Both comparators are built with null, and for equal times both must return 0.
        assertEquals(0, new MapMediaFileTimeComparator(null).compare(first, second));
        assertEquals(0, new MediaFileTimeComparator(null).compare(first, second));
    }

    @Test
    public void draggingTheSeekBarMovesTheWindow() {
        List<MediaFile> rows = new ArrayList<>();
        // 7300 rows, one per second from 0 s to 7299 s, with latitude rising by 1e-4 for each row.
        for (int i = 0; i < 7300; i++) {
            MediaFile row = new MediaFile();
            row.setFilePath("/v/long.mp4");
            row.setLatitude(30 + i * 1e-4);
            row.setLongitude(114);
            row.setTime(new Date(i * 1000L));
            rows.add(row);
        }
        session.getGpsObjectDao().insertInTx(rows);
        ActivityGpsTrack track = open(ActivityGpsTrack.class);
        // On opening, the first line begins at the row with index 50.
        assertEquals(new LatLng(30 + 50 * 1e-4, 114), lines(track).get(0).get(0));

        BubbleSeekBar bar = track.fragment_amap_gps_seekbar;
        SeekBar seekBar = (SeekBar) bar.getChildAt(0);
        // A tap at x = 0 drags the bar to its start.
        tap(seekBar, 0, seekBar.getHeight() / 2f);

        List<LatLng> window = lines(track).get(0);
        // After the drag, the window covers times 0 s to 3600 s with both ends included, which
        // gives 3601 points.
        assertEquals(3601, window.size());
        assertEquals(new LatLng(30, 114), window.get(0));
        assertEquals(new LatLng(30 + 3600 * 1e-4, 114), window.get(3600));
        assertEquals(View.GONE, track.fragment_amap_gps_time2.getVisibility());
    }

    @Test
    public void markerInfoWindowOpensTheVideoAtThePointsOffset() {
        // A video record for the same path lets the marker's window look up the id that goes into
        // the player intent.
        MediaFileRecord video = new MediaFileRecord(null, MediaFileType.VIDEO, "/v/a.mp4", "a.mp4",
                new Date(0), null, 2048L, false);
        session.getTabMediaFileDao().insert(video);
        gps("/v/a.mp4", 30.1, 114.1, 1000, 4000);
        gps("/v/a.mp4", 30.2, 114.2, 2000, 5000);
        ActivityGpsTrack track = open(ActivityGpsTrack.class);
        MapView mapView = track.fragment_amap_gps_map;
        Marker marker = mapView.getMap().getMapScreenMarkers().get(0);
        // Converts the first marker's position to screen pixels so the tap lands on it.
        Point at = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());

        tap(mapView, at.x, at.y);
        assertTrue(marker.isInfoWindowShown());
        // The shown info window is the MapView's last child.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        // The position text shows six decimals for each coordinate: 30.1 becomes "30.100000".
        assertEquals("30.100000, 114.100000",
                ((TextView) window.findViewById(R.id.track_info_window_position)).getText().toString());
        window.performClick();

        Intent player = shadowOf(track).getNextStartedActivity();
        assertEquals(ActivityPlayerMPVideo.class.getName(), player.getComponent().getClassName());
        assertEquals((long) video.getId(), player.getLongExtra("selectedIndex", -1));
        // The player receives the tapped point's own offset, 4000, not 5000 from the other point.
        assertEquals(4000L, player.getLongExtra("seekPosition", -1));
    }

    @Test
    public void withNoRowsTheScreenSaysThereIsNoTrack() {
        ActivityGpsTrack track = open(ActivityGpsTrack.class);
        // With no rows, the screen shows the no-track toast and draws no line.
        assertEquals(track.getString(R.string.activity_gps_no_track), ShadowToast.getTextOfLatestToast());
        assertTrue(track.fragment_amap_gps_map.getMap().getPolylines().isEmpty());
    }

    @Test
    public void locationFixesMoveThePositionMarker() {
        ActivityGpsTrack track = open(ActivityGpsTrack.class);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        // The shadow location manager delivers the fix. With no track rows stored, the map's only
        // marker must sit on the fix.
        shadowOf(manager).simulateLocation(fix);
        idle();
        List<Marker> markers = track.fragment_amap_gps_map.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(new LatLng(22.5, 113.9), markers.get(0).getPosition());
    }
}
