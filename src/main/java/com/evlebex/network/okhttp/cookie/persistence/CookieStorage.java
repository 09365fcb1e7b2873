package com.evlebex.network.okhttp.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/** An interface providing cookie storage */
public interface CookieStorage {
    /**
     * Load all cookies from cookie storage
     *
     * @return the cookies stored in storage
     */
    List<Cookie> loadAll();

    /**
     * Save the given cookies to cookieStorage
     *
     * @param cookie
     *           cookies we want to save
     */
    void saveAll(Collection<Cookie> cookie);

    /** Remove all cookies from the storage */
    void clear();

    /**
     * Remove the given cookies
     *
     * @param cookies
     *            cookie list to be removed
     */
    void removeAll(Collection<Cookie> cookies);
}
