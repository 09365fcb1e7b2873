/*
 * Robolectric tests of the keyword lock on the main screen's files tab and on the files button of
 * MainActivity2E. Each test points the vendor.server system property at a MockWebServer that
 * answers only with 403, so a config can never be downloaded. The only config a test has is what
 * it stores under KEY7 in DataStore. A word is typed into the tab and confirmed; the result is
 * then read from Settings2.isAuthorized(), from which panel is visible and from which activity the
 * files button starts. tearDown clears the property and KEY7 so that a stored config does not
 * carry into the next test.
 */
package com.evlebex.videomonitor.baseui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.ActivityFileBrowser;
import com.evlebex.videomonitor.baseui.LockActivity;
import com.evlebex.videomonitor.baseui.MainActivity2;
import com.evlebex.videomonitor.baseui.MainActivity2E;
import com.evlebex.videomonitor.eventbus.AutoReplyConfig;
import com.evlebex.videomonitor.myutils.DataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The files tab of the main screen (and the files button of its variant) stays behind the keyword panel until the vendor config's key word is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {

    /**
     * One server per test instance; JUnit creates a new instance for each test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three refusals are queued before start, enough for the requests these tests wait on.
            server.enqueue(new MockResponse().setResponseCode(403));
        }
        server.start();
        System.setProperty("vendor.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("vendor.server");
        // Removes any config a test stored, so the next test starts locked.
        DataStore.put("KEY7", null);
        server.shutdown();
    }

    /**
     * Opens the main screen, taps the bottom button am_bottom_r2 to show the files page, and
     * returns the view of the Fragment1 page.
     */
    private static View filesTab() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.am_bottom_r2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof Fragment1) {
                return page.getView();
            }
        }
        throw new AssertionError("no files page");
    }

    /**
     * Taps the files button and returns the class name of the activity it starts.
     */
    private static String filesButtonOpens() {
        MainActivity2E home = Robolectric.buildActivity(MainActivity2E.class).setup().get();
        home.findViewById(R.id.am_e_files).performClick();
        // lets the debounced buttons take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Types the word into the edit box and runs the main looper so the confirm result is shown
     * before assertions.
     */
    private static void confirm(View tab, String word) {
        ((EditText) tab.findViewById(R.id.frg_file_browser_edit)).setText(word);
        tab.findViewById(R.id.frg_file_browser_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void staysLockedWhenTheServerRefusesTheConfig() throws Exception {
        View tab = filesTab();

        // The config path may be in either of the first two requests, so both are taken.
        // takeRequest returns null after its 5-second timeout, which fails here.
        List<String> asked = Arrays.asList(server.takeRequest(5, TimeUnit.SECONDS).getPath(),
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(asked.contains("/?json=get_qrcode_info_camera"));
        // With no stored config, even a confirm with an empty word leaves the tab locked and
        // stores nothing.
        confirm(tab, "");
        assertNull(DataStore.get("KEY7"));
        assertFalse(Settings2.isAuthorized());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.frg_file_rlayout_qrcode).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.frg_file_rlayout_file).getVisibility());
        assertEquals(LockActivity.class.getName(), filesButtonOpens());
        // In this locked state, LockActivity is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(LockActivity.class).setup().get().isFinishing());
    }

    @Test
    public void unlocksWithTheConfigKeyWordAndRefusesAnotherWord() throws Exception {
        // Writes the config JSON to the cache directory and stores an AutoReplyConfig built from
        // its path, so the key word comes without any server.
        File json = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.json");
        try (FileWriter writer = new FileWriter(json)) {
            writer.write("{\"information\":{\"qrName\":\"Cam\",\"keyWord\":\"open7\",\"replyWord\":\"files\"}}");
        }
        DataStore.put("KEY7", new AutoReplyConfig(json.getAbsolutePath()));
        View tab = filesTab();

        // "open" is a prefix of the key word "open7" and must still be refused, with the
        // frg_file_browser_qr_6 toast.
        confirm(tab, "open");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.frg_file_browser_qr_6), ShadowToast.getTextOfLatestToast());
        assertFalse(Settings2.isAuthorized());

        confirm(tab, "open7");
        assertTrue(Settings2.isAuthorized());
        assertEquals(View.GONE, tab.findViewById(R.id.frg_file_rlayout_qrcode).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.frg_file_rlayout_file).getVisibility());
        assertEquals(ActivityFileBrowser.class.getName(), filesButtonOpens());
    }

    /** The settings tab's camera size orders (in this package) take equal widths as equal. */
    @Test
    public void cameraSizeComparatorsTakeEqualWidthsAsEqual() {
        // Both sizes are 1280 wide but differ in height. Each comparator, built with null, must
        // return 0 for them, one tested in each argument order.
        Camera camera = Camera.open();
        Camera.Size wide = camera.new Size(1280, 720), tall = camera.new Size(1280, 960);
        assertEquals(0, new Fragment2PictureSizeComparator(null).compare(wide, tall));
        assertEquals(0, new Fragment2VideoSizeComparator(null).compare(tall, wide));
        camera.release();
    }
}
