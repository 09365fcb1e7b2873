/*
 * Runs the video recorder activities together with their services under Robolectric, with camera
 * and location permissions granted, a paced fake microphone and hand-made surfaces. Tests find the
 * service intents an activity queued, build those services themselves, give the preview
 * SurfaceView a surface through its callbacks, and move the main looper's clock forward by the
 * record interval to force a segment to close. Stored segments and GPS fixes are checked through
 * the DAO tables and through the file-saved events caught on the event bus. The running-service
 * list that ActivityManager reports is set by the test, which is how the guard service and
 * isRecording are steered.
 */
package com.evlebex.videomonitor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.MyApplication;
import com.evlebex.common.PrefKeys;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.ActivityVideoRecorder;
import com.evlebex.videomonitor.baseui.ActivityVideoRecorder2;
import com.evlebex.videomonitor.baseui.MainActivity2;
import com.evlebex.videomonitor.baseui.MainActivity2E;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.Events;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/** The video recorder screens with their services, the bubble and the guard. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecorderServiceTest {

    /**
     * The application under test, used for permissions, the started-service queues and
     * ActivityManager.
     */
    private final Application app = (Application) MyApplication.getContext();
    /**
     * Filled by onSaved once setUp registers this test on the bus; its size counts the segments
     * the recorder finished.
     */
    private final List<Events.EventFileSaved> saved = new ArrayList<>();
    /**
     * Every view given a surface, so tearDown can destroy those surfaces and stop the preview work
     * bound to them.
     */
    private final List<SurfaceView> surfaces = new ArrayList<>();

    @Subscribe
    public void onSaved(Events.EventFileSaved event) {
        saved.add(event);
    }

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Microphone PCM paced like a device.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Sleeping 23 ms per read keeps the audio thread from spinning on the shadow's
                // recorder.
                try {
                    Thread.sleep(23);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reports the full request as read; the bytes are whatever the caller's buffer
                // already held.
                return size;
            }
        });
        HermesEventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters first so events fired while the recorder shuts down are not added to a
        // finished test's list.
        HermesEventBus.getDefault().unregister(this);
        for (SurfaceView view : surfaces) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // A copy of the callback list is walked because a callback may remove itself while
            // being told the surface is gone.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceDestroyed(holder);
            }
        }
        // With no arguments the running-service list is emptied, so no service looks running to
        // the next test.
        setRunning();
        ShadowAudioRecord.clearSource();
    }

    private static void idle(long millis) {
        // Moves the main looper's fake clock forward, running every task that falls due within
        // that time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The host gives a SurfaceView no surface: the test hands the view's callbacks one. */
    private void showSurface(SurfaceView view) {
        surfaces.add(view);
        // A copy of the callbacks is walked, as in tearDown; each is told the surface exists and
        // then that it is 640 by 480.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
    }

    /** Tells ActivityManager which services run. */
    private void setRunning(Class<?>... services) {
        // Replaces the whole list each call; a service left out no longer counts as running.
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            infos.add(info);
        }
        ShadowActivityManager am = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(infos);
    }

    /**
     * Pops the started-service queue until an intent for the given class appears and returns it,
     * or null when the queue runs out. Intents for other services are discarded along the way, so
     * a later lookup cannot find them.
     */
    private Intent nextStartedService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Same queue walk as nextStartedService, over stopped services.
     */
    private Intent nextStoppedService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Creates the service the recorder screen started, with the show extra, and its preview. */
    private ServiceController<VideoRecorderService> startService() throws InterruptedException {
        // The intent the recorder screen queued when it was set up; it must ask for a visible
        // preview.
        Intent start = nextStartedService(VideoRecorderService.class);
        assertTrue(start.getBooleanExtra("BOOL_RECORDER_SERVICE_EXT_VIEW", false));
        ServiceController<VideoRecorderService> controller =
                Robolectric.buildService(VideoRecorderService.class, start).create().startCommand(0, 1);
        VideoRecorderService service = controller.get();
        showSurface(service.service_video_camera_view);
        // The first segment starts once the preview texture exists.
        for (int i = 0; i < 200 && service.videoEncoder == null; i++) {
            Thread.sleep(50);
            idle(200);
        }
        assertNotNull(service.videoEncoder);
        return controller;
    }

    /**
     * Loads every media record and fails if any is not a video, so callers can count segments
     * directly.
     */
    private List<MediaFileRecord> videoRecords() {
        List<MediaFileRecord> records = new ArrayList<>();
        for (MediaFileRecord record : MyApplication.getInstance().getDaoSession().getTabMediaFileDao().loadAll()) {
            assertEquals(MediaFileType.VIDEO, record.getType());
            records.add(record);
        }
        return records;
    }

    @Test
    public void screenStartsRecorderWhoseSegmentsAndGpsFixesAreStoredUntilStopClosesTheScreen() throws Exception {
        ActivityController<ActivityVideoRecorder> screen = Robolectric.buildActivity(ActivityVideoRecorder.class).setup();
        ServiceController<VideoRecorderService> controller = startService();
        VideoRecorderService service = controller.get();
        // the status icon shows the video recorder
        ImageView status = screen.get().findViewById(R.id.tnb_status_img);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The status icon must come from the camera drawable, proving the screen shows the
        // recording state.
        assertEquals(R.drawable.act_main_camera, shadowOf(status.getDrawable()).getCreatedFromResId());
        // Starting the recorder also starts the guard service.
        assertNotNull(nextStartedService(VideoGuardService.class));

        // The path of the segment being recorded now; after rotation it must be the stored
        // record's name.
        String firstPath = service.tempFilePath;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setSpeed(3f);
        fix.setTime(System.currentTimeMillis());
        // The fix carries both a wall-clock time and an elapsed-realtime stamp taken now.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(10);

        // segment rotation
        idle(Settings2.getRecordInterval());
        List<MediaFileRecord> records = videoRecords();
        assertEquals(1, records.size());
        assertEquals(firstPath, records.get(0).getName());
        assertEquals(saved.get(0).getFile().getName(), records.get(0).getPath());
        assertNotNull(service.videoEncoder);
        List<MediaFile> gps = MyApplication.getInstance().getDaoSession().getGpsObjectDao().loadAll();
        assertEquals(1, gps.size());
        // The GPS fix is stored under the same name as the first segment, so it is tied to that
        // segment.
        assertEquals(records.get(0).getName(), gps.get(0).getName());
        assertEquals(31.2, gps.get(0).getLatitude(), 1e-9);

        // the stop button stores the last segment and closes the screen
        service.service_video_camera_view.getRootView().findViewById(R.id.service_video_stop).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service stores the segment still open, giving two records and two saved
        // events, and closes the screen and the guard.
        controller.destroy();
        idle(10);
        assertEquals(2, videoRecords().size());
        assertEquals(2, saved.size());
        assertTrue(screen.get().isFinishing());
        assertEquals(View.GONE, status.getVisibility());
        assertNotNull(nextStoppedService(VideoGuardService.class));
    }

    @Test
    public void hiddenScreenKeepsRecordingWithBubbleThatShowingAgainOrADropOnDeleteRemoves() throws Exception {
        ActivityController<ActivityVideoRecorder> screen = Robolectric.buildActivity(ActivityVideoRecorder.class).setup();
        ServiceController<VideoRecorderService> controller = startService();
        VideoRecorderService service = controller.get();
        // isRecording is only expected to be true once ActivityManager lists the recorder service
        // as running.
        setRunning(VideoRecorderService.class);
        assertTrue(MyApplication.isRecording());

        // Hiding the screen shrinks the preview window to width 1 while the encoder keeps going,
        // and queues the floating bubble service.
        screen.pause().stop();
        assertEquals(1, service.service_video_camera_view.getRootView().getLayoutParams().width);
        assertNotNull(service.videoEncoder);
        Intent bubbleStart = nextStartedService(FloatingRecService.class);
        assertNotNull(bubbleStart);

        // Both queues are drained so the lookups after restarting see only what the restart itself
        // caused.
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        // Showing the screen again stops the bubble and gives the preview back a real width.
        screen.restart().resume();
        assertNotNull(nextStoppedService(FloatingRecService.class));
        assertTrue(service.service_video_camera_view.getRootView().getLayoutParams().width > 1);

        // the bubble: a drag shows the delete area, a drop on it removes the bubble
        FloatingRecService bubble = Robolectric.buildService(FloatingRecService.class, bubbleStart).create().get();
        View view = bubble.bubbleContainer;
        assertNotNull(view.getParent());
        // The drag starts at the right edge at mid height and drops at mid width, 5/12 of the
        // screen height below the middle; for a 1200-pixel-high screen that is y = 600 + 6000 / 12
        // = 1100, over the delete area the drag brings up.
        int w = bubble.screenWidth, h = bubble.screenHeight;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w, h / 2f, 0));
        float dropX = w / 2f, dropY = h / 2f + h * 5 / 12f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, dropX, dropY, 0));
        assertEquals(View.VISIBLE, bubble.deleteContainer.getVisibility());
        // Releasing there makes the bubble stop itself and detach its view from the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, dropX, dropY, 0));
        assertTrue(shadowOf(bubble).isStoppedBySelf());
        assertNull(view.getParent());
        controller.destroy();
    }

    @Test
    public void guardRestartsAStoppedRecorderAndKeepsChecking() {
        // The guard is started with no recorder listed as running yet; the first check comes one
        // interval later.
        Robolectric.buildService(VideoGuardService.class).create().startCommand(0, 1);
        setRunning(VideoRecorderService.class);
        // While the recorder is listed as running, a check passes without starting it.
        idle(VideoGuardService.CHECK_INTERVAL_MS);
        assertNull(nextStartedService(VideoRecorderService.class));
        setRunning();
        // Once the list is empty, the next check restarts the recorder, which shows the guard
        // keeps checking after a check that did nothing.
        idle(VideoGuardService.CHECK_INTERVAL_MS);
        assertNotNull(nextStartedService(VideoRecorderService.class));
    }

    @Test
    public void plainRecorderStoresSegmentsAndItsStopClosesItsScreen() {
        // The plain recorder's service is built straight from the queued intent, without waiting
        // for an encoder as startService does.
        ActivityController<ActivityVideoRecorder2> screen = Robolectric.buildActivity(ActivityVideoRecorder2.class).setup();
        Intent start = nextStartedService(VideoRecorderService2.class);
        ServiceController<VideoRecorderService2> controller =
                Robolectric.buildService(VideoRecorderService2.class, start).create().startCommand(0, 1);
        VideoRecorderService2 service = controller.get();
        showSurface(service.service_video_camera_view);
        String firstPath = service.tempFilePath;
        // After one interval exactly the first segment is stored, under its temp path.
        idle(Settings2.getRecordInterval());
        assertEquals(Collections.singletonList(firstPath), names(videoRecords()));
        // Destroying the service stores the open segment and closes its screen, and the plain
        // guard service is stopped.
        controller.destroy();
        idle(10);
        assertEquals(2, videoRecords().size());
        assertEquals(2, saved.size());
        assertTrue(screen.get().isFinishing());
        assertNotNull(nextStoppedService(VideoGuardService2.class));
    }

    @Test
    public void homeButtonsAndAutoOpenPickTheRecorderScreenByTheWatermarkSetting() {
        // the share-URL request at start goes to this machine, where nothing answers
        System.setProperty("vendor.server", "http://127.0.0.1:9");
        // With this key set to 0, setting up the main screen opens the plain recorder screen at
        // once, before the watermark key is changed.
        Settings2.putIntPref(app, PrefKeys.USER_SETTING_KEY, PrefKeys.AUTO_PREVIEW_KEY, 0);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(ActivityVideoRecorder2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the watermark key is set to 0, the record button opens the watermark recorder
        // screen.
        Settings2.putIntPref(app, PrefKeys.USER_SETTING_KEY, PrefKeys.VIDEO_WATERMARK_KEY, 0);
        main.findViewById(R.id.main_fragment0_record_video).performClick();
        assertEquals(ActivityVideoRecorder.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets the looper run pending tasks before the second main screen is built.
        idle(10);
        MainActivity2E mainE = Robolectric.buildActivity(MainActivity2E.class).setup().get();
        mainE.findViewById(R.id.am_e_record_video).performClick();
        // lets the debounced buttons take clicks again
        idle(10);
        assertEquals(ActivityVideoRecorder.class.getName(), shadowOf(mainE).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Turns records into their names for a list comparison against expected segment paths.
     */
    private static List<String> names(List<MediaFileRecord> records) {
        List<String> names = new ArrayList<>();
        for (MediaFileRecord record : records) {
            names.add(record.getName());
        }
        return names;
    }
}
