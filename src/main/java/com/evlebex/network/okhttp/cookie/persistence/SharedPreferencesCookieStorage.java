/*
 * Keeps OkHttp cookies in SharedPreferences, one string entry per cookie, keyed by buildKey and
 * holding the SerializableCookie encoding. loadAll decodes every entry in the preferences back
 * into a list. saveAll and removeAll gather all their changes in one editor and apply them with a
 * single synchronous commit.
 */
package com.evlebex.network.okhttp.cookie.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

@SuppressLint("CommitPrefEdits")
public class SharedPreferencesCookieStorage
        implements CookieStorage {

    private final SharedPreferences preferences;

    public SharedPreferencesCookieStorage(Context context) {
        // The Context constructor uses a private preferences file named "CookiePersistence"; the
        // other constructor accepts any preferences instance.
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPreferencesCookieStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor prefsWriter = preferences.edit();
        for (Cookie cookie : cookies) {
            prefsWriter.putString(buildKey(cookie), new SerializableCookie().encode(cookie));
        }
        prefsWriter.commit();
    }

    @Override
    public List<Cookie> loadAll() {
        // The list is sized to the number of stored entries, which is the most cookies it can
        // return.
        List<Cookie> cookies = new ArrayList<>(preferences.getAll().size());
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String serializedCookie = (String) entry.getValue();
            Cookie cookie = new SerializableCookie().decode(serializedCookie);
            // Entries whose decode yields null are left out, so the list can be shorter than the
            // entry count.
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void clear() {
        preferences.edit().clear().commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor prefsWriter = preferences.edit();
        for (Cookie cookie : cookies) {
            prefsWriter.remove(buildKey(cookie));
        }
        prefsWriter.commit();
    }


    /**
     * The key is the scheme (https when secure), then domain, path, "|" and name; cookies giving equal keys overwrite
     * each other, and removeAll must build the same key to delete.
     */
    private static String buildKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name();
    }

}
