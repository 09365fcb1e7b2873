/*
 * Each send builds the target URL, enqueues it on one shared OkHttpClient and, in the callback on
 * OkHttp's dispatcher thread, writes a successful body into the cache directory and hands the
 * file's path on according to the request. The client is created lazily under the class lock. At
 * that point session cookies left in the SharedPreferences-backed storage are removed; from then
 * on the client's cookie jar stores every response cookie and sends back the matching, unexpired
 * ones.
 */
package com.evlebex.net;

import android.content.Context;

import com.evlebex.common.AppConstants;
import com.evlebex.network.okhttp.cookie.persistence.CookieStorage;
import com.evlebex.network.okhttp.cookie.persistence.SharedPreferencesCookieStorage;
import com.evlebex.videomonitor.eventbus.AutoReplyConfig;
import com.evlebex.videomonitor.eventbus.ShareInfo;
import com.evlebex.videomonitor.myutils.DataStore;
import com.evlebex.videomonitor.myutils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Sends requests to the vendor web server off the main thread and hands a successful answer on by
 * its request: the share URL (type 5) is posted as a ShareInfo, the QR unlock config is put into
 * DataStore under "KEY7" as an AutoReplyConfig. A refused or failed request hands nothing on.
 * The system property "vendor.server" (for example http://127.0.0.1:8765) sends the requests to
 * that scheme, host and port instead of the URL's own.
 */
public class HttpClient {
    private static final int TYPE_SHARE_URL = 5;
    static OkHttpClient client;

    public static void send(Context context, HttpRequest request) {
        // Only the application context is kept for the asynchronous callback, so the caller's own
        // context is not held until the answer arrives.
        final Context appContext = context.getApplicationContext();
        final HttpRequest httpRequest = request;
        client(appContext).newCall(new Request.Builder().url(serverUrl(request.url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("HttpClient", "request failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally closes the response on every path, including a refusal and a failure
                // while reading or saving the body.
                try {
                    if (!response.isSuccessful()) {
                        Logger.debug("HttpClient", "request refused: " + response.code());
                        return;
                    }
                    // Reads the whole body into memory before handing it on.
                    handleAnswer(appContext, httpRequest, response.body().bytes());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void handleAnswer(Context context, HttpRequest request, byte[] body) throws IOException {
        // The type is checked first, so a type 5 request to QRCODE_INFO_URL counts as a share URL
        // and never reaches the config branch.
        if (request.type == TYPE_SHARE_URL) {
            HermesEventBus.getDefault().post(new ShareInfo(save(context, "share_info.json", body)));
        } else if (request.url.equals(AppConstants.QRCODE_INFO_URL)) {
            DataStore.put("KEY7", new AutoReplyConfig(save(context, "qrcode_info.json", body)));
        }
    }

    /** Writes the answer where ShareInfo and AutoReplyConfig read it, and gives that path. */
    private static String save(Context context, String name, byte[] body) throws IOException {
        // Each answer overwrites the same cache file, so only the latest answer of each kind is
        // kept.
        File file = new File(context.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        return file.getAbsolutePath();
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // Read on every send, so changing the property takes effect on the next request.
        String server = System.getProperty("vendor.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.parse(server);
        // Only scheme, host and port come from the override; the request's path and query stay as
        // they were, so a request for /x?q=1 still asks for /x?q=1, on the override's host and
        // port.
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * Synchronized, so concurrent first sends create only one client and run only one
     * session-cookie purge.
     */
    private static synchronized OkHttpClient client(Context context) {
        if (client == null) {
            CookieStorage storage = new SharedPreferencesCookieStorage(context);
            // Session cookies end with the process that got them.
            List<Cookie> sessionCookies = new ArrayList<>();
            for (Cookie cookie : storage.loadAll()) {
                if (!cookie.persistent()) {
                    sessionCookies.add(cookie);
                }
            }
            // Cookies without an expiry are deleted once per process, when the client is first
            // built.
            storage.removeAll(sessionCookies);
            client = new OkHttpClient.Builder().cookieJar(new StoredCookieJar(storage)).build();
        }
        return client;
    }

    /** Keeps the cookies of the answers in the cookie storage and sends the matching ones along. */
    private static final class StoredCookieJar implements CookieJar {
        private final CookieStorage storage;

        StoredCookieJar(CookieStorage storage) {
            this.storage = storage;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Stores every cookie the response set, without filtering.
            storage.saveAll(cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> expired = new ArrayList<>();
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : storage.loadAll()) {
                // Expired cookies are collected and deleted from storage after the loop, and are
                // never sent.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    expired.add(cookie);
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            storage.removeAll(expired);
            return matching;
        }
    }
}
