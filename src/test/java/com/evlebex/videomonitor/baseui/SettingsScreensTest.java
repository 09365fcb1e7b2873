/*
 * Tests each settings action twice: once on Fragment2 hosted in a plain AppCompatActivity, and
 * once on ActivitySetting. Both screens come from screens(). The helpers click a row, drain the
 * main looper, take the newest MaterialDialog from ShadowDialog and confirm a choice with the
 * positive button. Preferences and the DaoSession database are shared by both passes within a
 * test, so each pass restores or clears what it changed before the next one runs. The last test
 * runs StorageCleaner's background thread directly and polls until its deletions land.
 */
package com.evlebex.videomonitor.baseui;

import static com.evlebex.common.PrefKeys.OUTDATED_TIME_KEY;
import static com.evlebex.common.PrefKeys.SHARE_URL_KEY;
import static com.evlebex.common.PrefKeys.USER_SETTING_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_RESOLUTION_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.MyApplication;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.AppConstants;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.restart.StorageCleaner;
import com.evlebex.videomonitor.baseui.fragments.Fragment2;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.Events;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * The jobs of the settings tab (Fragment2) and the settings screen (ActivitySetting), each run on
 * both.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Builds both screens up front, the fragment host first. commitNow attaches Fragment2's views
     * at once, so findViewById on the host finds its rows. Both activities then exist together and
     * read the same preferences and database.
     */
    private static Activity[] screens() {
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment2()).commitNow();
        return new Activity[]{host, Robolectric.buildActivity(ActivitySetting.class).setup().get()};
    }

    /**
     * Clicks a row, runs what the click posted so the dialog is shown, and returns the most
     * recently shown dialog cast to MaterialDialog.
     */
    private static MaterialDialog click(Activity screen, int rowId) {
        screen.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the selection from code and then presses positive, which is the point where the screen
     * reads the selected index and stores it.
     */
    private static void choose(MaterialDialog dialog, int index) {
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionChoiceIsStoredWithTheStoredIndexPreselected() {
        // Worked pass: with fresh preferences the frame-rate dialog preselects index 0, and
        // choosing index 1 stores 25. Choosing outdated-time index 3 stores 7, and reopening that
        // dialog preselects index 3.
        for (Activity screen : screens()) {
            MaterialDialog dialog = click(screen, R.id.fragment_setting_video_framerate);
            assertEquals(0, dialog.getSelectedIndex());
            choose(dialog, 1);
            assertEquals(25, Settings2.getVideoFramerate());
            dialog = click(screen, R.id.fragment_setting_outdated_time);
            choose(dialog, 3);
            assertEquals(7, Settings2.getOutdatedTime());
            assertEquals(3, click(screen, R.id.fragment_setting_outdated_time).getSelectedIndex());
            // Restores frame-rate index 0, so the second screen again opens with index 0
            // preselected; otherwise the first check would fail on that pass.
            choose(click(screen, R.id.fragment_setting_video_framerate), 0);
        }
    }

    @Test
    public void videoResolutionComesFromTheCameraAndIsStoredAsWxH() {
        for (Activity screen : screens()) {
            // Clears the stored resolution, so the value read back after choosing comes from this
            // pass alone.
            Settings2.putStringPref(screen, USER_SETTING_KEY, VIDEO_RESOLUTION_KEY, "");
            MaterialDialog dialog = click(screen, R.id.fragment_setting_video_resolution);
            // the host camera's picture and preview sizes (320x240, 640x480; pictures also 800x600) hold one video size
            assertEquals(1, dialog.getItems().size());
            choose(dialog, 0);
            // The size is stored as width, capital X, height, and getVideoResolution parses that
            // string back into 640 by 480.
            assertEquals("640X480", Settings2.getStringPref(screen, USER_SETTING_KEY, VIDEO_RESOLUTION_KEY, ""));
            assertEquals(640, Settings2.getVideoResolution().getWidth());
            assertEquals(480, Settings2.getVideoResolution().getHeight());
        }
    }

    @Test
    public void tipsOpenTheNotesAndShareOpensAChooserWithTheStoredUrl() {
        // The share URL is stored once, before the loop, and both screens read it.
        Settings2.putStringPref(MyApplication.getContext(), USER_SETTING_KEY, SHARE_URL_KEY, "http://127.0.0.1/app");
        for (Activity screen : screens()) {
            screen.findViewById(R.id.fragment_setting_tips).performClick();
            // getNextStartedActivity consumes the note intent, so the next call sees only what the
            // share click starts.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(ActivityNote.class.getName(), started.getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.fragment_setting_share).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the send intent in EXTRA_INTENT, and that intent's text must
            // contain the stored URL.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/app"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ActivityNote, built on its own, shows AppConstants.MERGE_DIR as its merge path.
        ActivityNote note = Robolectric.buildActivity(ActivityNote.class).setup().get();
        assertEquals(AppConstants.MERGE_DIR, ((TextView) note.findViewById(R.id.activity_note_merge_path)).getText().toString());
    }

    /**
     * Creates the file and its parent folders. It then inserts a VIDEO MediaFileRecord for the
     * file, with both dates set to startMs and the given mark, and a GPS row with the same path.
     * The delete tests can then check the file, the record and the GPS row together.
     */
    private static MediaFileRecord record(File file, boolean important, long startMs) throws Exception {
        file.getParentFile().mkdirs();
        file.createNewFile();
        MediaFileRecord record = new MediaFileRecord(null, MediaFileType.VIDEO, file.getAbsolutePath(), file.getName(),
                new Date(startMs), new Date(startMs), 1, important);
        DaoSession session = MyApplication.getInstance().getDaoSession();
        session.getTabMediaFileDao().insert(record);
        MediaFile point = new MediaFile();
        point.setFilePath(file.getAbsolutePath());
        session.getGpsObjectDao().insert(point);
        return record;
    }

    /**
     * Counts the GPS rows whose fileAbsPath equals the file's path; 0 means they were removed.
     */
    private static long gpsRows(File file) {
        return MyApplication.getInstance().getDaoSession().getGpsObjectDao().queryBuilder()
                .where(GpsObjectDao.Properties.fileAbsPath.eq(file.getAbsolutePath())).count();
    }

    /**
     * JUnit creates a new test instance for each method, so this list starts empty in every test.
     */
    private final List<Object> saved = new ArrayList<>();

    @Subscribe
    public void onFileSaved(Events.EventFileSaved event) {
        saved.add(event);
    }

    @Test
    public void deleteNotImportantRemovesOnlyUnmarkedRecordsWithTheirFilesAndGpsRows() throws Exception {
        HermesEventBus.getDefault().register(this);
        File dir = MyApplication.getContext().getFilesDir();
        int run = 0;
        for (Activity screen : screens()) {
            // The run prefix keeps the two passes apart. The first pass uses 0kept.mp4 and
            // 0dropped.mp4. run++ then makes the second pass use 1kept.mp4 and 1dropped.mp4.
            File kept = new File(dir, run + "kept.mp4"), dropped = new File(dir, run++ + "dropped.mp4");
            record(kept, true, 0);
            record(dropped, false, 0);
            // Confirms the delete in the dialog the row opens.
            click(screen, R.id.fragment_setting_delete_not_import).getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<MediaFileRecord> left = MyApplication.getInstance().getDaoSession().getTabMediaFileDao().loadAll();
            assertEquals(1, left.size());
            // The check compares getName() with the absolute path, which is the third constructor
            // argument in record().
            assertEquals(kept.getAbsolutePath(), left.get(0).getName());
            assertTrue(kept.exists());
            assertFalse(dropped.exists());
            assertEquals(1, gpsRows(kept));
            assertEquals(0, gpsRows(dropped));
            // Clears the records left behind, so the next pass starts with exactly one marked and
            // one unmarked record.
            MyApplication.getInstance().getDaoSession().getTabMediaFileDao().deleteAll();
        }
        // the settings tab tells the file lists to reload
        assertEquals(1, saved.size());
        HermesEventBus.getDefault().unregister(this);
    }

    @Test
    public void deleteAllEmptiesBothTablesOnConfirmOnly() throws Exception {
        // The same file is used in both passes; record() creates it again after the first pass
        // deleted it.
        DaoSession session = MyApplication.getInstance().getDaoSession();
        File file = new File(MyApplication.getContext().getFilesDir(), "a.mp4");
        for (Activity screen : screens()) {
            record(file, true, 0);
            // Pressing negative must leave the one record in place.
            click(screen, R.id.fragment_setting_delete_all).getActionButton(DialogAction.NEGATIVE).performClick();
            assertEquals(1, session.getTabMediaFileDao().count());
            // Pressing positive must empty the record table and the GPS table.
            click(screen, R.id.fragment_setting_delete_all).getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(0, session.getTabMediaFileDao().count());
            assertEquals(0, session.getGpsObjectDao().count());
            // the files go too
            assertFalse(file.exists());
        }
    }

    @Test
    public void cleanerDeletesOnlyOutdatedUnmarkedRecordings() throws Exception {
        File dir = MyApplication.getContext().getFilesDir();
        // Ten days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000.
        long tenDaysAgo = System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000;
        File old = new File(dir, "old.mp4"), oldKept = new File(dir, "oldKept.mp4"), recent = new File(dir, "recent.mp4");
        // Of three records, only old is both unmarked and older than the stored limit of 3.
        // oldKept is kept for its mark and recent for its age, so two records must remain.
        record(old, false, tenDaysAgo);
        record(oldKept, true, tenDaysAgo);
        record(recent, false, System.currentTimeMillis());
        Settings2.putIntPref(MyApplication.getContext(), USER_SETTING_KEY, OUTDATED_TIME_KEY, 3);
        StorageCleaner.startCleanupThread(MyApplication.getContext());
        // The running flag must already be set when the start call returns.
        assertTrue(MyApplication.isCleanerRunning());
        // the cleaner deletes the file before its GPS rows: wait for both
        for (int i = 0; i < 100 && (old.exists() || gpsRows(old) > 0); i++) {
            Thread.sleep(50);
        }
        assertFalse(old.exists());
        assertEquals(0, gpsRows(old));
        assertEquals(2, MyApplication.getInstance().getDaoSession().getTabMediaFileDao().count());
        assertTrue(oldKept.exists() && recent.exists());
    }
}
