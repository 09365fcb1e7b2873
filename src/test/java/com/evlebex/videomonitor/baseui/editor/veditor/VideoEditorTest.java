/*
 * Each test starts from a 4096-byte v1.mp4 in VIDEO_DIR. The Robolectric media shadows are told it
 * lasts 10000 ms, and a matching VIDEO record is inserted. openEditor gets the editor's intent
 * from Fragment0's edit button and builds ActivityVideoEditor from it. Much of the work runs on
 * background threads and then posts its results, so await() combines real sleeps with main-looper
 * idling. The tests cover loading the grid without duplicates, trimming 2 s off the start into
 * EDITED_VIDEO_DIR, deleting from the edited tab, and keeping the player position across pause,
 * resume and recreation.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.MyApplication;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.AppConstants;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.myutils.DataStore;
import com.evlebex.widgets.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The editor's jobs on a 10 s VIDEO record whose file the test writes: the grid, trimming into the
 * edited tab, deleting there, and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /**
     * The absolute path of the test video. The trim intent must carry it, and the player test
     * hands it over through DataStore.
     */
    private String videoPath;

    @Before
    public void recordVideo() throws Exception {
        File file = new File(AppConstants.VIDEO_DIR, "v1.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file only needs to exist with the size the record states, since the shadows
            // supply its duration.
            out.write(new byte[4096]);
        }
        videoPath = file.getAbsolutePath();
        // Registers both the plain path and the file URI, so lookups by either form find the 10000
        // ms duration. MediaInfo takes a duration of 10000 and a preparation delay of 0.
        for (String source : new String[]{videoPath, Uri.fromFile(file).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        MyApplication.getInstance().getDaoSession().getTabMediaFileDao().insert(new MediaFileRecord(null,
                MediaFileType.VIDEO, videoPath, "v1.mp4", new Date(), new Date(), 4096, false));
    }

    /**
     * Gives the condition 10 s of real time. Each round sleeps 20 ms and then idles the main
     * looper, so results posted from worker threads are delivered; the test fails with "timed out"
     * when the deadline passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The editor opened by the home page's edit button, its cache clearing done. */
    private static ActivityVideoEditor openEditor() throws InterruptedException {
        // Fragment0 is hosted in a plain AppCompatActivity. The intent its edit button starts is
        // reused to build the editor, so the editor gets exactly those extras.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment0()).commitNow();
        home.findViewById(R.id.main_fragment0_video_editor).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityVideoEditor editor = Robolectric.buildActivity(ActivityVideoEditor.class, intent).setup().get();
        await(() -> new File(AppConstants.CACHE_DIR).isDirectory());
        return editor;
    }

    /**
     * Picks a list by fragment position: position 0 is the all-videos grid and position 1 the
     * edited tab, in the order the editor adds them.
     */
    private static RecyclerView list(ActivityVideoEditor editor, int page, int id) {
        return editor.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id);
    }

    /**
     * Sends down, move and up events at y = 5 with one timestamp, dragging whichever thumb sits at
     * fromX to toX.
     */
    private static void drag(RangeSeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void allVideosGridListsTheRecordedVideoOnce() throws Exception {
        ActivityVideoEditor editor = openEditor();
        RecyclerView grid = list(editor, 0, R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() > 0);
        // Counts onChanged calls made after the first load. An explicit reload must notify exactly
        // once and still leave one item, not append the video a second time.
        AtomicInteger emissions = new AtomicInteger();
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emissions.incrementAndGet();
            }
        });
        ((FragmentAllVideos) editor.getSupportFragmentManager().getFragments().get(0)).loadVideoList();
        await(() -> emissions.get() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trimmedRangeIsWrittenListedOnTheEditedTabAndPlayed() throws Exception {
        ActivityVideoEditor editor = openEditor();
        RecyclerView grid = list(editor, 0, R.id.recyclerView);
        await(() -> grid.getChildCount() > 0);
        // Tapping the first grid cell starts the trim screen with the video's path in the
        // "videoPath" extra.
        grid.getChildAt(0).performClick();
        Intent trimIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(videoPath, trimIntent.getStringExtra("videoPath"));

        // The frame at time 0 is a 64×48 bitmap, so the first thumbnail in the strip must be 64
        // wide.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ActivityController<TrimVideoActivity> trim = Robolectric.buildActivity(TrimVideoActivity.class, trimIntent).setup();
        TrimVideoActivity activity = trim.get();
        // The right bound reaching 10000 shows the trim screen has read the duration.
        await(() -> activity.rangeSeekBar.getSelectedMaxValue() == 10000);
        await(() -> activity.mRecyclerView.getChildCount() > 0);
        Bitmap frame = ((BitmapDrawable) ((ImageView) activity.mRecyclerView.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(64, frame.getWidth());
        // Worked drag: 10 s span the bar's width less sidePadding on each side. Dragging the left
        // thumb from sidePadding to sidePadding + 2 × pxPerSecond must set leftProgress to 2000
        // ms.
        float left = TrimVideoActivity.sidePadding;
        float pxPerSecond = (activity.rangeSeekBar.getWidth() - 2 * left) / 10;
        drag(activity.rangeSeekBar, left, left + 2 * pxPerSecond);
        assertEquals(2000, activity.leftProgress);
        activity.findViewById(R.id.trim_confirm).performClick();

        // Waits until the trim screen either starts something or finishes, which marks the end of
        // writing the output.
        await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        String output = activity.outputPath;
        assertTrue(output.startsWith(AppConstants.EDITED_VIDEO_DIR) && new File(output).isFile());
        // The output path is passed to the player under DataStore's TO_ACTIVITY_VIDEO_PLAYER key,
        // the same key the player test sets.
        assertEquals(output, DataStore.get("TO_ACTIVITY_VIDEO_PLAYER"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
        // After the trim, the edited tab in the still-open editor must list exactly the new file.
        RecyclerView edited = list(editor, 1, R.id.frg_files_media_recycler);
        assertEquals(1, edited.getAdapter().getItemCount());
    }

    @Test
    public void deletingFromTheEditedTabRemovesTheFile() throws Exception {
        ActivityVideoEditor editor = openEditor();
        File edited = new File(AppConstants.EDITED_VIDEO_DIR, "trim_1.mp4");
        // createNewFile returning true shows the file did not exist before this test.
        assertTrue(edited.createNewFile());
        FragmentCutVideos tab = (FragmentCutVideos) editor.getSupportFragmentManager().getFragments().get(1);
        // Reloads the tab so it lists the new file; the idle then lets the list lay out its row.
        tab.reloadCutVideos();
        RecyclerView list = list(editor, 1, R.id.frg_files_media_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Deletes from the first row and confirms the dialog, which must remove both the file and
        // the row.
        list.getChildAt(0).findViewById(R.id.frg_files_item_video_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edited.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void playerKeepsItsPositionAcrossPauseAndResume() {
        // The player takes its path from DataStore, not from its intent, so the path is put there
        // before the player is built.
        DataStore.put("TO_ACTIVITY_VIDEO_PLAYER", videoPath);
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        // Three seconds of looper time must move the shadow player to at least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int position = player.get().fragment_player_video_player.getCurrentPosition();
        assertTrue(position >= 3000);
        // Two seconds pass while paused, and after resume the position must equal the one saved
        // before the pause.
        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.resume();
        assertEquals(position, player.get().fragment_player_video_player.getCurrentPosition());
        // Recreating builds a new activity instance, which must come back within 100 ms of the
        // saved position.
        player.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, player.get().fragment_player_video_player.getCurrentPosition(), 100);
    }
}
