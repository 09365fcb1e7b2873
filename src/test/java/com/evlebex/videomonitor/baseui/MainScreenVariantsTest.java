package com.evlebex.videomonitor.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.widget.TextView;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;
import com.evlebex.videomonitor.baseui.fragments.Fragment1;
import com.evlebex.videomonitor.baseui.fragments.Fragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The main screen's tab and drawer variants. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenVariantsTest {

    // The share-URL request at start goes to this machine, where nothing answers.
    @Before
    public void localVendorServer() {
        System.setProperty("vendor.server", "http://127.0.0.1:9");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(SuperActivity screen) {
        return ((TextView) screen.topBar.findViewById(R.id.tnb_title)).getText().toString();
    }

    @Test
    public void tabVariantHighlightsTheTappedEntryAndFollowsSwipes() {
        MainActivity2_Tab tab = Robolectric.buildActivity(MainActivity2_Tab.class).setup().get();
        assertTrue(tab.imageButton1.isSelected());
        tab.findViewById(R.id.am_bottom_r2).performClick();
        idle(10);
        assertEquals(1, tab.mViewPager.getCurrentItem());
        assertTrue(tab.imageButton2.isSelected());
        assertTrue(!tab.imageButton1.isSelected() && !tab.imageButton3.isSelected());
        assertEquals(tab.getString(R.string.activity_main_bottom_2), title(tab));
        tab.mViewPager.setCurrentItem(2);
        assertTrue(tab.imageButton3.isSelected() && !tab.imageButton2.isSelected());
        assertEquals(tab.getString(R.string.activity_main_bottom_3), title(tab));
    }

    @Test
    public void drawerVariantSwapsItsFragmentPerMenuItem() {
        MainActivity2_drawer drawer = Robolectric.buildActivity(MainActivity2_drawer.class).setup().get();
        Menu menu = ((NavigationView) drawer.findViewById(R.id.navigationview_id)).getMenu();
        FragmentManager fragments = drawer.getSupportFragmentManager();
        idle(10);
        assertTrue(fragments.findFragmentById(R.id.framelayout_id) instanceof Fragment0);
        drawer.onNavigationItemSelected(menu.findItem(R.id.nav_settings_id));
        idle(10);
        assertTrue(fragments.findFragmentById(R.id.framelayout_id) instanceof Fragment2);
        drawer.onNavigationItemSelected(menu.findItem(R.id.nav_files_id));
        idle(10);
        assertTrue(fragments.findFragmentById(R.id.framelayout_id) instanceof Fragment1);
    }
}
