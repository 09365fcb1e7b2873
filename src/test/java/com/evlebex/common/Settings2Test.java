/*
 * Checks Settings2's getters against raw codes written with putIntPref and putStringPref under
 * USER_SETTING_KEY: the defaults when nothing is stored, the bitrate rule, and the inverted on/off
 * codes.
 */
package com.evlebex.common;

import static com.evlebex.common.PrefKeys.GPS_SWITCH_KEY;
import static com.evlebex.common.PrefKeys.PICTURE_WATERMARK_KEY;
import static com.evlebex.common.PrefKeys.USER_SETTING_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_BITRATE_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_RESOLUTION_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_WATERMARK_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Settings2Test {

    /**
     * Stores a raw code in the user-setting preferences; the getters under test decode it.
     */
    private static void putInt(String key, int code) {
        Context context = MyApplication.getContext();
        Settings2.putIntPref(context, USER_SETTING_KEY, key, code);
    }

    private static void putString(String key, String value) {
        Settings2.putStringPref(MyApplication.getContext(), USER_SETTING_KEY, key, value);
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        assertFalse(Settings2.isAuthorized());
        assertEquals(1280, Settings2.getVideoResolution().getWidth());
        assertEquals(720, Settings2.getVideoResolution().getHeight());
        assertEquals(0, Settings2.getPictureResolution().getWidth());
        assertEquals(Integer.MAX_VALUE, Settings2.getOutdatedTime());
        // 30 minutes, which is 1,800,000 ms.
        assertEquals(30 * 60 * 1000, Settings2.getRecordInterval());
        assertEquals(30, Settings2.getVideoFramerate());
        // With nothing stored the bitrate is 2 MiB, although storing code 0 below gives 4 MiB at
        // the same 1280 width.
        assertEquals(2 * 1024 * 1024, Settings2.getVideoBitrate());
        assertTrue(Settings2.isGpsOn());
        assertTrue(Settings2.isPictureWatermarkOn());
        assertFalse(Settings2.isVideoWatermarkOn());
    }

    @Test
    public void bitrateDependsOnTheVideoWidth() {
        // Code 0 chooses by width: 4 MiB at the default 1280, then 8 MiB once the resolution is
        // 1920 wide.
        putInt(VIDEO_BITRATE_KEY, 0);
        assertEquals(4 * 1024 * 1024, Settings2.getVideoBitrate());
        // The stored form is the width, a capital X, then the height.
        putString(VIDEO_RESOLUTION_KEY, "1920X1080");
        assertEquals(8 * 1024 * 1024, Settings2.getVideoBitrate());
        putInt(VIDEO_BITRATE_KEY, 2);
        assertEquals(2 * 1024 * 1024, Settings2.getVideoBitrate());
        // Code 9 gives 4 MiB even while the width is 1920.
        putInt(VIDEO_BITRATE_KEY, 9);
        assertEquals(4 * 1024 * 1024, Settings2.getVideoBitrate());
    }

    @Test
    public void watermarkAndGpsCodesAreInverted() {
        // Code 0 turns the video watermark on and 1 turns the picture watermark off; for GPS, code
        // 1 is off while 5 is on.
        putInt(VIDEO_WATERMARK_KEY, 0);
        putInt(PICTURE_WATERMARK_KEY, 1);
        putInt(GPS_SWITCH_KEY, 1);
        assertTrue(Settings2.isVideoWatermarkOn());
        assertFalse(Settings2.isPictureWatermarkOn());
        assertFalse(Settings2.isGpsOn());
        putInt(GPS_SWITCH_KEY, 5);
        assertTrue(Settings2.isGpsOn());
    }
}
