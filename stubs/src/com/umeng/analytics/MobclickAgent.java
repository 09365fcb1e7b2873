package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent (analytics service, not served by a registry): page
 * statistics are not kept or sent, so both calls do nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
