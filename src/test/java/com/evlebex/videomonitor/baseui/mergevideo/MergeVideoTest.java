/*
 * Drives the video merge screen under Robolectric against real files: each test empties the merge
 * directory, writes small files whose contents are plain text, and opens the screen the way the
 * home fragment's merge button does. Results are read back from the fragments' RecyclerViews, the
 * material dialog and the latest toast. Work that finishes off the main thread is waited for with
 * await, which keeps draining the main looper so posted UI updates land. Fragment 0 is taken to be
 * the current-merge tab and fragment 1 the history tab, and every helper relies on that order.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.AppConstants;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;
import com.evlebex.videomonitor.myutils.file.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The merge screen's jobs on video files the test places in MERGE_DIR: listing, merging into the
 * history tab, a failed merge and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeVideoTest {

    /**
     * Set by openMerge; every helper reads fragments and strings from it, so openMerge must run
     * first in each test.
     */
    private ActivityMergeVideo screen;

    /**
     * Runs before each test so that files left by an earlier test never show up in the current
     * tab's list or counts.
     */
    @Before
    public void emptyMergeDir() {
        FileUtils.clearDir(AppConstants.MERGE_DIR);
    }

    /**
     * Creates or overwrites the named file in the merge directory with the string's bytes and
     * returns it, so a test can later delete it or check that it still exists.
     */
    private static File place(String name, String content) throws Exception {
        File file = new File(AppConstants.MERGE_DIR, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /**
     * Polls the condition until it holds, failing with "timed out" once 10000 ms of wall time have
     * passed. Each round sleeps 20 ms to give background threads time to work, then idles the main
     * looper so that callbacks they posted run before the next check.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked before each sleep, so a condition that already holds returns at
        // once without touching the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The merge screen opened by the home page's merge button, its history clearing done. */
    private void openMerge() throws Exception {
        // A stale file placed in the history directory; its removal is the signal that the
        // screen's own history clearing has finished.
        File old = new File(AppConstants.MERGE_HISTORY_DIR, "old.mp4");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment0()).commitNow();
        // The click only records an intent in the shadow, so the merge screen has to be built by
        // hand from that intent.
        home.findViewById(R.id.main_fragment0_video_merge).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityMergeVideo.class, intent).setup().get();
        // Waits until the screen has deleted the stale history file, then reloads the history tab
        // so its list matches the now-empty directory.
        await(() -> !old.exists());
        page(1).reloadFiles();
    }

    private FragmentCurMerge current() {
        return (FragmentCurMerge) screen.getSupportFragmentManager().getFragments().get(0);
    }

    private FragmentMergeHistory page(int index) {
        return (FragmentMergeHistory) screen.getSupportFragmentManager().getFragments().get(index);
    }

    private RecyclerView list(int index) {
        // Both tabs inflate the same recycler id, so the fragment index alone picks the tab.
        return screen.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.frg_files_media_recycler);
    }

    private String name(int index, int row) {
        // Idles first so the RecyclerView has laid out its rows; getChildAt would otherwise find
        // no child.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list(index).getChildAt(row).findViewById(R.id.frg_files_item_video_name)).getText().toString();
    }

    @Test
    public void currentTabListsPlacedFilesAndShowsMergeOnlyWithTwo() throws Exception {
        // Only one file at first, so the merge button must stay hidden.
        place("20240102.mp4", "B");
        openMerge();
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals(View.GONE, current().frg_file_browser_merge.getVisibility());
        // The file added later sorts first by name; the expected order below shows the list is
        // sorted by name, not by creation time.
        place("20240101.mp4", "A");
        current().reloadFiles();
        assertEquals(View.VISIBLE, current().frg_file_browser_merge.getVisibility());
        assertEquals("20240101.mp4", name(0, 0));
        assertEquals("20240102.mp4", name(0, 1));
    }

    @Test
    public void mergeWritesTheInputsInNameOrderIntoTheHistoryTab() throws Exception {
        // Files are written in reverse name order with contents that show the join order: "first-"
        // then "second" gives "first-second" only if inputs are taken by name.
        place("20240102.mp4", "second");
        place("20240101.mp4", "first-");
        openMerge();
        assertEquals(0, list(1).getAdapter().getItemCount());
        current().frg_file_browser_merge.performClick();
        // The button is disabled while the merge runs and must be re-enabled once the result
        // reaches the history tab.
        assertFalse(current().frg_file_browser_merge.isClickable());
        await(() -> list(1).getAdapter().getItemCount() == 1);
        File[] merged = new File(AppConstants.MERGE_HISTORY_DIR).listFiles();
        assertEquals(1, merged.length);
        assertTrue(merged[0].getName().startsWith("merge_"));
        assertArrayEquals("first-second".getBytes(), Files.readAllBytes(merged[0].toPath()));
        assertTrue(current().frg_file_browser_merge.isClickable());
        assertEquals(screen.getString(R.string.activity_main_video_merge_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingInputReportsFailureAndEnablesTheButtonAgain() throws Exception {
        place("20240101.mp4", "A");
        // This file is deleted after the list is loaded, so the merge starts with an input that no
        // longer exists.
        File gone = place("20240102.mp4", "B");
        openMerge();
        assertTrue(gone.delete());
        current().frg_file_browser_merge.performClick();
        String fail = screen.getString(R.string.activity_main_video_merge_fail);
        // The failure is only visible through the toast, so the test polls until the failure text
        // is the latest toast.
        await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current().frg_file_browser_merge.isClickable());
        // A failed merge leaves no partial output in the history directory.
        assertEquals(0, new File(AppConstants.MERGE_HISTORY_DIR).listFiles().length);
    }

    @Test
    public void deleteRemovesTheListedFile() throws Exception {
        File first = place("20240101.mp4", "A");
        place("20240102.mp4", "B");
        openMerge();
        // Lays out the rows so that child 0, the first file by name, can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The delete icon opens a confirmation dialog; only pressing its positive button deletes
        // the file, and the idle after that lets the list reload.
        list(0).getChildAt(0).findViewById(R.id.frg_files_item_video_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, list(0).getAdapter().getItemCount());
        // With one file left the merge button is hidden again, matching the visibility rule of the
        // first test.
        assertEquals(View.GONE, current().frg_file_browser_merge.getVisibility());
    }
}
