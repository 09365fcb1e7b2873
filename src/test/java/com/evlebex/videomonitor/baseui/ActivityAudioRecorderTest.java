/*
 * Tests the audio recorder flow. Tapping ActivityAudioRecorder's button starts
 * AudioRecorderService, which the test builds by hand from the recorded intent, and EventBus
 * events then report elapsed seconds and the saved file. setUp points vendor requests at a local
 * port where nothing answers, installs a microphone that gives bytes at real-time speed and counts
 * them in delivered, and registers this test for both events. tearDown undoes this and empties the
 * running-services list. The main test checks the button and status icon, the tick sequence, a
 * reopened screen, the database row, the file browser list, and the WAV header against the bytes
 * delivered.
 */
package com.evlebex.videomonitor.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.MyApplication;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesAudio;
import com.evlebex.videomonitor.baseui.filebrowser.MediaFileAdapter;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.services.AudioRecorderService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class ActivityAudioRecorderTest {

    /**
     * Total bytes handed to the recorder, later compared with the data size in the WAV header.
     */
    private final AtomicLong delivered = new AtomicLong();
    private final List<File> saved = new ArrayList<>();
    private final List<Integer> ticks = new ArrayList<>();

    @Before
    public void setUp() {
        // The home screens' vendor requests at start go to this machine, where nothing answers.
        System.setProperty("vendor.server", "http://127.0.0.1:9");
        // The microphone: a steady stream of samples, a little at a time, counting what it gives.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 44100 samples of 2 bytes is 88200 bytes a second, so a 4410-byte read sleeps
                    // 50 ms.
                    Thread.sleep(size * 1000L / 88200); // 16-bit mono at 44100 Hz
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Arrays.fill(data, offset, offset + size, (byte) 7);
                // Every byte handed to the recorder is counted, so the WAV data size can be
                // compared with the total.
                delivered.addAndGet(size);
                return size;
            }
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ShadowAudioRecord.clearSource();
        setServiceRunning(false);
    }

    @Subscribe
    public void onFileSaved(Events.EventFileSaved event) {
        saved.add(event.getFile());
    }

    @Subscribe
    public void onCount(Events.EventCountUpdate event) {
        // Zero counts are left out, so ticks holds only the seconds counted while recording.
        if (event.getCount() > 0) {
            ticks.add(event.getCount());
        }
    }

    @Test
    public void recordsWavFileAndAudioRecord_screenCountsTimeAndShowsState() throws Exception {
        ActivityController<ActivityAudioRecorder> screen = Robolectric.buildActivity(ActivityAudioRecorder.class).setup();
        ActivityAudioRecorder activity = screen.get();
        activity.frg_audio_record_record.performClick();
        // The button stays disabled from the tap until the service has started.
        assertFalse(activity.frg_audio_record_record.isClickable());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

        // Robolectric records startService instead of running the service, so the test takes the
        // recorded intent and creates the service itself with startId 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioRecorderService.class.getName(), started.getComponent().getClassName());
        ServiceController<AudioRecorderService> service =
                Robolectric.buildService(AudioRecorderService.class, started).create().startCommand(0, 1);
        // Marks the service as running in the system list, which the screen's state check reads.
        setServiceRunning(true);
        assertTrue(activity.frg_audio_record_record.isClickable());
        assertEquals(activity.getString(R.string.frg_audio_record_stop), activity.frg_audio_record_record.getText().toString());
        assertEquals(View.VISIBLE, activity.topBar.findViewById(R.id.tnb_status_img).getVisibility());

        // 300 ms of real time lets the microphone thread deliver samples before the clock is
        // advanced.
        Thread.sleep(300);
        // One tick a second (the rotating image's frames move the clock on a little more).
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(ticks.size() >= 3);
        // The ticks must run 1, 2, 3 and on with no gap or repeat.
        for (int i = 0; i < ticks.size(); i++) {
            assertEquals(i + 1, (int) ticks.get(i));
        }
        // The label shows the last tick: after three ticks it reads formatDuration(3).
        assertEquals(DateAndTimeFormat.formatDuration(ticks.size()), activity.frg_audio_record_tv.getText().toString());

        // Reopening the screen while recording shows the running state.
        ActivityController<ActivityAudioRecorder> reopened = Robolectric.buildActivity(ActivityAudioRecorder.class).setup();
        assertEquals(activity.getString(R.string.frg_audio_record_stop), reopened.get().frg_audio_record_record.getText().toString());
        // The reopened screen starts from the last tick count, not from zero.
        assertEquals(DateAndTimeFormat.formatDuration(ticks.get(ticks.size() - 1)), reopened.get().frg_audio_record_tv.getText().toString());
        reopened.destroy();

        // The file browser is open before the stop, so its audio list must pick up the record
        // added when the file is saved.
        ActivityController<ActivityFileBrowser> files = Robolectric.buildActivity(ActivityFileBrowser.class).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        activity.frg_audio_record_record.performClick();
        assertEquals(AudioRecorderService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Destroying the service by hand runs the teardown that the recorded stopService call did
        // not.
        service.destroy();
        assertEquals(activity.getString(R.string.frg_audio_record_start), activity.frg_audio_record_record.getText().toString());
        assertEquals("00:00:00", activity.frg_audio_record_tv.getText().toString());
        assertEquals(View.GONE, activity.topBar.findViewById(R.id.tnb_status_img).getVisibility());

        List<MediaFileRecord> records = MyApplication.getInstance().getDaoSession().getTabMediaFileDao().loadAll();
        assertEquals(1, records.size());
        MediaFileRecord record = records.get(0);
        assertEquals(MediaFileType.AUDIO, record.getType());
        // getName holds the file's full path and getPath only its file name.
        File wav = new File(record.getName());
        assertEquals(Collections.singletonList(wav), saved);
        assertEquals(wav.getName(), record.getPath());
        assertEquals(wav.length(), record.getSize());
        // The audio list shows the new record.
        MediaFileAdapter list = null;
        for (Fragment page : files.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentMediaFilesAudio) {
                // The audio page's list is found among the browser's fragments and read through
                // its adapter.
                list = (MediaFileAdapter) ((RecyclerView) page.getView().findViewById(R.id.frg_files_media_recycler)).getAdapter();
            }
        }
        assertEquals(1, list.getItemCount());
        assertEquals(record.getName(), list.getMediaFile(0).getName());
        files.destroy();

        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 0-3 and 8-11 hold the RIFF and WAVE tags, bytes 4-7 the file length minus 8, and
        // bytes 40-43 the data size, which is the file length minus the 44-byte header.
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(bytes, 8, 4, "US-ASCII"));
        assertEquals(bytes.length - 8, header.getInt(4));
        assertTrue(delivered.get() > 0);
        // Every byte read was written: for 88200 bytes delivered the file is 88244 bytes long and
        // its RIFF size is 88236.
        assertEquals(delivered.get(), header.getInt(40));
        assertEquals(bytes.length - 44, header.getInt(40));
        screen.destroy();
    }

    @Test
    public void homeAudioButtonsOpenTheRecorder() {
        for (Class<? extends android.app.Activity> main : Arrays.asList(MainActivity2.class, MainActivity2E.class)) {
            android.app.Activity home = Robolectric.buildActivity(main).setup().get();
            // Each home layout gives its audio button its own id.
            View button = home.findViewById(main == MainActivity2.class ? R.id.main_fragment0_record_audio : R.id.am_e_record_audio);
            button.performClick();
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // the debounced buttons take clicks again
            assertEquals(ActivityAudioRecorder.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The system's list of running services, which ProcessUtils.isServiceRunning reads. */
    private static void setServiceRunning(boolean running) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(RuntimeEnvironment.getApplication(), AudioRecorderService.class);
            services.add(info);
        }
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The list given replaces the whole running-services list, so an empty one means no
        // service is running.
        shadowOf(manager).setServices(services);
    }
}
