/*
 * Tests that HttpClient sends requests to a local MockWebServer and hands their results on: a
 * share answer reaches a HermesEventBus subscriber as ShareInfo, refused or failed requests
 * deliver nothing and leave a stored DataStore value alone, and a cookie set by one answer goes
 * out with the next request. setUp starts the server, points the "vendor.server" system property
 * at it and registers the subscriber, and tearDown undoes each step. Every test goes through
 * sendAndWait, which issues one request and then polls the client's dispatcher until no call is
 * running, so the assertions see the finished exchange.
 */
package com.evlebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evlebex.common.AppConstants;
import com.evlebex.net.model.entity.GoodsItem;
import com.evlebex.videomonitor.eventbus.ShareInfo;
import com.evlebex.videomonitor.myutils.DataStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xiaofei.library.hermeseventbus.HermesEventBus;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * The host here is not the mock server, yet the path assertion in the first test expects the
     * request to arrive there with only its path and query kept.
     */
    private static final String SHARE_URL = "http://www.share-host.example/?json=get_vfun_share_url";

    public static class ShareSubscriber {
        /**
         * The test thread reads this list while the bus may add to it from the HTTP callback's
         * thread, so a copy-on-write list is used.
         */
        final List<ShareInfo> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onShareInfo(ShareInfo info) {
            received.add(info);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final ShareSubscriber subscriber = new ShareSubscriber();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("/") carries the random port chosen by start(), so the property must be set
        // after start and again in every test.
        System.setProperty("vendor.server", server.url("/").toString());
        HermesEventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() throws Exception {
        HermesEventBus.getDefault().unregister(subscriber);
        System.clearProperty("vendor.server");
        // Clears the value the refusal test stores so it cannot leak into later tests.
        DataStore.put("KEY7", null);
        server.shutdown();
    }

    /**
     * Polls at most 500 times at 10 ms, about 5 s, and then fails through the assertion if a call
     * is still running.
     */
    private static void sendAndWait(Context context, String url, int type) throws InterruptedException {
        HttpClient.send(context, new HttpRequest(url, new GoodsItem[0], type));
        for (int i = 0; i < 500 && HttpClient.client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, HttpClient.client.dispatcher().runningCallsCount());
    }

    @Test
    public void shareAnswerReachesSubscriberAsShareInfo() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"information\":{\"ShareUrl\":\"http://share.test/app\",\"Title\":\"T\",\"Description\":\"D\"}}"));

        sendAndWait(context, SHARE_URL, 5);

        assertEquals("/?json=get_vfun_share_url", server.takeRequest().getPath());
        assertEquals(1, subscriber.received.size());
        assertEquals("http://share.test/app", subscriber.received.get(0).getShareUrl());
        assertEquals("T", subscriber.received.get(0).getTitle());
    }

    @Test
    public void refusedOrFailedRequestsHandNothingOn() throws Exception {
        // A fresh object checked with assertSame: any write to "KEY7" on the failure paths would
        // replace it and fail the last assertion.
        Object config = new Object();
        DataStore.put("KEY7", config);
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"information\":{\"ShareUrl\":\"x\"}}"));
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"information\":{\"keyWord\":\"k\"}}"));

        sendAndWait(context, SHARE_URL, 5);
        sendAndWait(context, AppConstants.QRCODE_INFO_URL, 0);
        // Discards the share request so the next takeRequest yields the QR code request.
        server.takeRequest();
        assertEquals("/?json=get_qrcode_info_camera", server.takeRequest().getPath());
        // With the server down, the third request fails to connect, which covers the failure
        // callback rather than a refused answer.
        server.shutdown();
        sendAndWait(context, SHARE_URL, 5);

        assertTrue(subscriber.received.isEmpty());
        assertSame(config, DataStore.get("KEY7"));
    }

    @Test
    public void cookiesOfOneAnswerGoWithTheNextRequest() throws Exception {
        // Max-Age makes the cookie last an hour, so the client keeps it and attaches it to the
        // second request.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600").setBody("{\"information\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"information\":{}}"));

        sendAndWait(context, SHARE_URL, 5);
        sendAndWait(context, SHARE_URL, 5);

        RecordedRequest first = server.takeRequest();
        RecordedRequest second = server.takeRequest();
        assertNull(first.getHeader("Cookie"));
        assertEquals("sid=abc", second.getHeader("Cookie"));
    }
}
