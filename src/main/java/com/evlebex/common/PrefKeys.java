/*
 * Names the preference keys that Settings2 reads and writes. USER_SETTING_KEY and OTHER_INFO_KEY
 * are passed as the fileKey argument, which selects a store, and the VALUE_ strings name entries
 * inside a store.
 */
package com.evlebex.common;

public class PrefKeys {
    public static final String USER_SETTING_KEY = "KEY_USER_SETTING";
    /**
     * Holds a "WIDTHXHEIGHT" string; Settings2 reads 1280X720 when it is absent.
     */
    public static final String VIDEO_RESOLUTION_KEY = "VALUE_USER_SETTING_VIDEO_RESOLUTION";
    public static final String VIDEO_FRAMERATE_KEY = "VALUE_USER_SETTING_VIDEO_FRAMERATE";
    public static final String VIDEO_BITRATE_KEY = "VALUE_USER_SETTING_VIDEO_BITRATE";
    public static final String PICTURE_WATERMARK_KEY = "VALUE_USER_SETTING_PICTURE_WATERMARK";
    public static final String VIDEO_WATERMARK_KEY = "VALUE_USER_SETTING_VIDEO_WATERMARK";
    /**
     * Holds an index from 0 to 2, which Settings2.getRecordInterval maps to 30, 20 or 10 minutes.
     */
    public static final String RECORD_INTERVAL_KEY = "VALUE_USER_SETTING_RECORD_INTERVAL";
    /**
     * Holds an index from 0 to 3, which Settings2.getOutdatedTime maps to Integer.MAX_VALUE, 30,
     * 15 or 7.
     */
    public static final String OUTDATED_TIME_KEY = "VALUE_USER_SETTING_OUTDATED_TIME";
    public static final String GPS_SWITCH_KEY = "VALUE_USER_SETTING_GPS_SWITCH";
    public static final String AUTO_PREVIEW_KEY = "VALUE_USER_SETTING_AUTO_PREVIEW";
    /**
     * Holds a "WIDTHXHEIGHT" string that CameraManager writes after its first automatic size
     * choice.
     */
    public static final String PICTURE_RESOLUTION_KEY = "VALUE_USER_SETTING_PICTURE_RESOLUTION";
    public static final String SHARE_URL_KEY = "VALUE_SHARE_URL";
    public static final String OTHER_INFO_KEY = "KEY_OTHER_INFO";
    public static final String AUTH_FLAG_KEY = "VALUE_AUTH_FLAG";
    public static final String FIRST_START_KEY = "VALUE_OTHER_INFO_FIRST_START";
    public static final String LAST_CHECK_OUTDATED_TIME_KEY = "VALUE_OTHER_LAST_CHECK_OUTDATED_TIME";
    public static final String FIRST_USE_KEY = "VALUE_OTHER_FIRST_USE";
}
