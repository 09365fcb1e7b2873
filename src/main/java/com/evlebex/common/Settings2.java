/*
 * Reads and writes user settings through preference stores obtained from ProcessPref and keyed by
 * PrefKeys. Stored option indexes are turned into concrete values: bitrate, frame rate, record
 * interval in milliseconds, an outdated-time value and watermark or GPS switches. Resolutions are
 * stored as "WIDTHXHEIGHT" strings and parsed into Resolution objects. The typed accessors all use
 * MyApplication.getContext(), while the generic put/get helpers take an explicit context and store
 * key.
 */
package com.evlebex.common;

import android.content.Context;

import com.MyApplication;
import com.evlebex.videomonitor.global.processpref.ProcessPref;

import static com.evlebex.common.AppConstants.FULL_HD_WIDTH;
import static com.evlebex.common.AppConstants.HD_HEIGHT;
import static com.evlebex.common.AppConstants.HD_WIDTH;
import static com.evlebex.common.AppConstants.SIZE_SEPARATOR_CHAR;
import static com.evlebex.common.PrefKeys.AUTH_FLAG_KEY;
import static com.evlebex.common.PrefKeys.GPS_SWITCH_KEY;
import static com.evlebex.common.PrefKeys.OTHER_INFO_KEY;
import static com.evlebex.common.PrefKeys.OUTDATED_TIME_KEY;
import static com.evlebex.common.PrefKeys.PICTURE_RESOLUTION_KEY;
import static com.evlebex.common.PrefKeys.PICTURE_WATERMARK_KEY;
import static com.evlebex.common.PrefKeys.RECORD_INTERVAL_KEY;
import static com.evlebex.common.PrefKeys.USER_SETTING_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_BITRATE_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_FRAMERATE_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_RESOLUTION_KEY;
import static com.evlebex.common.PrefKeys.VIDEO_WATERMARK_KEY;

public class Settings2 {

    public static boolean isAuthorized() {
        // This reads from the OTHER_INFO_KEY store rather than the user-settings store, and it
        // returns false until setAuthorized(true) has written the flag.
        return Settings2.getBooleanPref(MyApplication.getContext(), OTHER_INFO_KEY, AUTH_FLAG_KEY, false);
    }

    public static Resolution getPictureResolution() {
        // The empty string forces string concatenation; without it, 0 + 'X' would be int addition.
        // The default "0X0" parses to a 0 by 0 Resolution.
        String pictureResolution = getStringPref(MyApplication.getContext(), USER_SETTING_KEY, PICTURE_RESOLUTION_KEY, 0 + "" + SIZE_SEPARATOR_CHAR + 0);
        // If the stored string has no separator, indexOf returns -1 and substring(0, -1) throws. A
        // non-numeric part makes Integer.valueOf throw NumberFormatException.
        int separatorLocation = pictureResolution.indexOf(SIZE_SEPARATOR_CHAR);
        int frameWidth = Integer.valueOf(pictureResolution.substring(0, separatorLocation));
        int frameHeight = Integer.valueOf(pictureResolution.substring(separatorLocation + 1));
        return new Resolution(frameWidth, frameHeight);
    }

    public static int getOutdatedTime() {
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, OUTDATED_TIME_KEY, 0);
        // Index 0 (the default) and any unknown index give Integer.MAX_VALUE. Indexes 1, 2 and 3
        // give 30, 15 and 7.
        switch (type) {
            case 0:
                return Integer.MAX_VALUE;
            case 1:
                return 30;
            case 2:
                return 15;
            case 3:
                return 7;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public static int getRecordInterval() {
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, RECORD_INTERVAL_KEY, 0);
        // Returns milliseconds: index 0 or an unknown index gives 30*60*1000 = 1,800,000, index 1
        // gives 1,200,000 and index 2 gives 600,000.
        switch (type) {
            case 0:
                return 30 * 60 * 1000;
            case 1:
                return 20 * 60 * 1000;
            case 2:
                return 10 * 60 * 1000;
            default:
                return 30 * 60 * 1000;
        }
    }

    public static int getVideoBitrate() {
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, VIDEO_BITRATE_KEY, 1);
        // The table depends on the current video width, and only a width of exactly 1920 uses the
        // higher table. The default index 1 therefore gives 4*1024*1024 = 4,194,304 at 1920X1080
        // but 2,097,152 at the default 1280X720.
        if (getVideoResolution().getWidth() == FULL_HD_WIDTH) {
            switch (type) {
                case 0:
                    return 8 * 1024 * 1024;
                case 1:
                    return 4 * 1024 * 1024;
                case 2:
                    return 2 * 1024 * 1024;
                default:
                    return 4 * 1024 * 1024;
            }
        } else {
            switch (type) {
                case 0:
                    return 4 * 1024 * 1024;
                case 1:
                    return 2 * 1024 * 1024;
                case 2:
                    return 1 * 1024 * 1024;
                default:
                    return 2 * 1024 * 1024;
            }
        }
    }

    public static int getVideoFramerate() {
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, VIDEO_FRAMERATE_KEY, 0);
        // Index 0 or any unknown index gives 30, and index 1 gives 25.
        switch (type) {
            case 0:
                return 30;
            case 1:
                return 25;
            default:
                return 30;
        }
    }

    public static Resolution getVideoResolution() {
        // The default "1280X720" is built from HD_WIDTH, the separator char and HD_HEIGHT. The
        // parsing below fails the same way as in getPictureResolution.
        String videoResolution = getStringPref(MyApplication.getContext(), USER_SETTING_KEY, VIDEO_RESOLUTION_KEY,
                HD_WIDTH + "" + SIZE_SEPARATOR_CHAR + HD_HEIGHT);
        int separatorLocation = videoResolution.indexOf(SIZE_SEPARATOR_CHAR);
        int frameWidth = Integer.valueOf(videoResolution.substring(0, separatorLocation));
        int frameHeight = Integer.valueOf(videoResolution.substring(separatorLocation + 1));
        return new Resolution(frameWidth, frameHeight);
    }

    public static boolean isPictureWatermarkOn() {
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, PICTURE_WATERMARK_KEY, 0);
        // Index 0 and any unknown index mean on; only 1 turns the picture watermark off.
        switch (type) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return true;
        }
    }

    public static boolean isGpsOn() {
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, GPS_SWITCH_KEY, 0);
        // Same mapping as the picture watermark: only a stored 1 switches GPS off.
        switch (type) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return true;
        }
    }

    public static boolean isVideoWatermarkOn() {
        // Unlike the picture watermark, the default index here is 1, so the video watermark stays
        // off until 0 is stored. Unknown indexes still mean on.
        int type = getIntPref(MyApplication.getContext(), USER_SETTING_KEY, VIDEO_WATERMARK_KEY, 1);
        switch (type) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return true;
        }
    }

    public static void setAuthorized(boolean flag) {
        Settings2.putBooleanPref(MyApplication.getContext(), OTHER_INFO_KEY, AUTH_FLAG_KEY, flag);
    }

    public static void putIntPref(Context context, String fileKey, String preferenceKey, int preferenceValue) {
        // The write goes to the store that ProcessPref returns for fileKey, through that store's
        // editor and apply(). The other put helpers work the same way.
        ProcessPref.getPreferences(context, fileKey).edit().putInt(preferenceKey, preferenceValue).apply();
    }

    public static void putStringPref(Context context, String fileKey, String preferenceKey, String preferenceValue) {
        ProcessPref.getPreferences(context, fileKey).edit().putString(preferenceKey, preferenceValue).apply();
    }

    public static int getIntPref(Context context, String fileKey, String preferenceKey, int defaultValue) {
        // Returns defaultValue when preferenceKey is absent from the selected store.
        return ProcessPref.getPreferences(context, fileKey).getInt(preferenceKey, defaultValue);
    }

    public static String getStringPref(Context context, String fileKey, String preferenceKey, String defaultValue) {
        return ProcessPref.getPreferences(context, fileKey).getString(preferenceKey, defaultValue);
    }

    public static boolean getBooleanPref(Context context, String fileKey, String preferenceKey, boolean defaultValue) {
        return ProcessPref.getPreferences(context, fileKey).getBoolean(preferenceKey, defaultValue);
    }

    public static void putBooleanPref(Context context, String fileKey, String preferenceKey, boolean preferenceValue) {
        ProcessPref.getPreferences(context, fileKey).edit().putBoolean(preferenceKey, preferenceValue).apply();
    }
}
