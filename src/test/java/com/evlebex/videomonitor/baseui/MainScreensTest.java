/*
 * Robolectric tests of the launch and main screens, run against the paused main looper. Each test
 * builds an activity, then uses idle() to step the looper clock by fixed amounts. It checks the
 * started intent, the pager page, the top-bar title, the highlighted icon, the fragment shown or
 * the media scanner's paths. Timed behaviour is bracketed: a first step stops just short of the
 * delay and finds nothing, then one more 100 ms step crosses it.
 */
package com.evlebex.videomonitor.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;
import com.evlebex.videomonitor.baseui.fragments.Fragment1;
import com.evlebex.videomonitor.baseui.fragments.Fragment2;
import com.evlebex.videomonitor.eventbus.Events;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;

import xiaofei.library.hermeseventbus.HermesEventBus;

/** The start: splash, the main screen's entries and pages, its file hand-off and the variants. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    // The share-URL request at start goes to this machine, where nothing answers.
    @Before
    public void localVendorServer() {
        // Set in @Before so the property is in place before any activity in the test is built.
        System.setProperty("vendor.server", "http://127.0.0.1:9");
    }

    /**
     * Advances the main looper's clock by the given time and runs every task posted to fall due in
     * that window, so timers fire without real sleeping.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads the tnb_title text inside the screen's topBar, so the same check serves MainActivity2
     * and MainActivity2_Tab.
     */
    private static String title(SuperActivity screen) {
        return ((TextView) screen.topBar.findViewById(R.id.tnb_title)).getText().toString();
    }

    @Test
    public void splashOpensMainScreenAfterThreeSeconds() {
        // setup() takes the splash through create, start and resume, which is when its timer is
        // posted.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // 2900 ms is just short of the 3000 ms delay, so no activity may have been started yet.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the ad stand-in never fills, so its container is gone
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_container).getVisibility());
        // The extra 100 ms reaches 3000 ms, which must start MainActivity2 and finish the splash.
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bottomEntriesShowTheirPagesAndTitlesAndSwipesMoveTheHighlight() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The three arrays run in step: index i is the entry, its title and its icon, and also the
        // pager page it must show (r2 is page 2 here).
        int[] entries = {R.id.am_bottom_r1, R.id.am_bottom_r1_1, R.id.am_bottom_r2, R.id.am_bottom_r3};
        int[] titles = {R.string.activity_main_bottom_1, R.string.activity_main_bottom_1_1, R.string.activity_main_bottom_2, R.string.activity_main_bottom_3};
        View[] icons = {main.imageButton1, main.imageButton1_1, main.imageButton2, main.imageButton3};
        // The loop runs backwards from page 3 to page 0. Every click therefore leaves the current
        // page, so the final check of page 0 is a real switch and not the start state.
        for (int i = entries.length - 1; i >= 0; i--) {
            main.findViewById(entries[i]).performClick();
            idle(10);
            assertEquals(i, main.mViewPager.getCurrentItem());
            assertEquals(main.getString(titles[i]), title(main));
            // Exactly one icon is selected, the one at the clicked index.
            for (int j = 0; j < icons.length; j++) {
                assertEquals(i == j, icons[j].isSelected());
            }
        }
        // a swipe that settles on the settings page
        main.mViewPager.setCurrentItem(3);
        // The loop ended on page 0, so moving the pager straight to page 3 without a click must
        // move the highlight from the first icon to the last.
        assertTrue(main.imageButton3.isSelected());
        assertTrue(!main.imageButton1.isSelected());
        assertEquals(main.getString(R.string.activity_main_bottom_3), title(main));
    }

    @Test
    public void selectedFileReachesTheMediaLibraryAfterFiveSeconds() throws Exception {
        // The activity must exist for the event to be handled; the instance itself is never
        // checked.
        Robolectric.buildActivity(MainActivity2.class).setup();
        File file = new File("/sdcard/superRecorder/video/a.mp4");
        // The post is made on its own thread and joined, so it comes from off the main thread. Any
        // work it hands to the main looper then waits there until idle() runs it.
        Thread poster = new Thread(() -> HermesEventBus.getDefault().post(new Events.EventFileSelected(file)));
        poster.start();
        poster.join();
        // 4900 ms is just under the 5000 ms delay, so the scanner must not have been given the
        // path yet.
        idle(4900);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        idle(100);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void homeButtonOpensItsScreen() {
        MainActivity2E home = Robolectric.buildActivity(MainActivity2E.class).setup().get();
        // The settings button on MainActivity2E must start ActivitySetting.
        home.findViewById(R.id.am_e_settings).performClick();
        // lets the debounced buttons take clicks again
        idle(10);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySetting.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabVariantHighlightsTheTappedEntryAndFollowsSwipes() {
        MainActivity2_Tab tab = Robolectric.buildActivity(MainActivity2_Tab.class).setup().get();
        // The tab variant opens with the first entry highlighted before any click.
        assertTrue(tab.imageButton1.isSelected());
        // This variant has three pages, so r2 maps to page 1, where MainActivity2 maps it to page
        // 2.
        tab.findViewById(R.id.am_bottom_r2).performClick();
        idle(10);
        assertEquals(1, tab.mViewPager.getCurrentItem());
        assertTrue(tab.imageButton2.isSelected());
        assertTrue(!tab.imageButton1.isSelected() && !tab.imageButton3.isSelected());
        assertEquals(tab.getString(R.string.activity_main_bottom_2), title(tab));
        // Page 2 is the last page here; moving the pager there must carry both the highlight and
        // the bottom_3 title with it.
        tab.mViewPager.setCurrentItem(2);
        assertTrue(tab.imageButton3.isSelected() && !tab.imageButton2.isSelected());
        assertEquals(tab.getString(R.string.activity_main_bottom_3), title(tab));
    }

    @Test
    public void drawerVariantSwapsItsFragmentPerMenuItem() {
        MainActivity2_drawer drawer = Robolectric.buildActivity(MainActivity2_drawer.class).setup().get();
        Menu menu = ((NavigationView) drawer.findViewById(R.id.navigationview_id)).getMenu();
        FragmentManager fragments = drawer.getSupportFragmentManager();
        // Lets the first fragment transaction commit so that a fragment sits in framelayout_id.
        idle(10);
        assertTrue(fragments.findFragmentById(R.id.framelayout_id) instanceof Fragment0);
        // The menu items are taken from the NavigationView's own menu and handed straight to
        // onNavigationItemSelected. Each call must replace what framelayout_id holds: settings
        // gives Fragment2, files gives Fragment1.
        drawer.onNavigationItemSelected(menu.findItem(R.id.nav_settings_id));
        idle(10);
        assertTrue(fragments.findFragmentById(R.id.framelayout_id) instanceof Fragment2);
        drawer.onNavigationItemSelected(menu.findItem(R.id.nav_files_id));
        idle(10);
        assertTrue(fragments.findFragmentById(R.id.framelayout_id) instanceof Fragment1);
    }
}
