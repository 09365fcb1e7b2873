/*
 * Formats dates with one of two fixed patterns in the US locale, creating a new SimpleDateFormat
 * on each call so no formatter is shared between threads.
 */
package com.evlebex.videomonitor.myutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. FORMAT_1 names files, so it holds no ':', '/' or space; FORMAT_2 is the shown
 * date-time.
 */
public class DateAndTimeFormat {

    public enum FORMAT {
        FORMAT_1("yyyy-MM-dd_HH-mm-ss"),
        FORMAT_2("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        FORMAT(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String getCurrentTime(FORMAT format) {
        return format(format, new Date());
    }

    public static String format(FORMAT format, Date date) {
        return new SimpleDateFormat(format.pattern, Locale.US).format(date);
    }

    /** A count of seconds as "00:00:00" (hours, minutes, seconds). */
    public static String formatDuration(int seconds) {
        // Hours are not capped at 24: 3725 seconds gives 01:02:05, and 360000 gives 100:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
