package com.miui.zeus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Xiaomi "zeus" SDK's preferences helper (not served by a registry): one named
 * SharedPreferences file of the context in ContextHolder.
 */
public class PrefsHelper {

    private final SharedPreferences prefs;

    public PrefsHelper(String name) {
        prefs = ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // commit: a crash handler may end the process right after
        prefs.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
