/*
 * Replays a list of map coordinates, posting one point per interval to a Handler on the main
 * looper. That handler calls the listener's onPointReached for each point, then onFinished after
 * the last one. run() sleeps between points, so running it on the main thread would block that
 * thread. stop() sets a volatile flag that ends the loop before the next point and suppresses the
 * finish callback.
 */
package com.evlebex.common.track;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.List;

public class RoutePlayer implements Runnable {

    private static final int MSG_POINT = 0x01;
    private static final int MSG_FINISH = 0x02;

    private List<LatLng> points;
    private int intervalMs;

    private PlayHandler handler;
    private PlayListener listener;

    /**
     * This flag is volatile so that a stop() called from another thread is seen by the loop in
     * run().
     */
    private volatile boolean stopped = false;

    public RoutePlayer(List<LatLng> points, int intervalMs, PlayListener listener) {
        this.points = points;
        this.intervalMs = intervalMs;
        this.listener = listener;
        this.handler = new PlayHandler(this);
    }

    @Override
    public void run() {
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                // The flag is checked only before each point, so a stop() called during a sleep
                // takes effect up to intervalMs later.
                if (stopped) {
                    break;
                }
                LatLng point = points.get(i);
                Message playMsg = handler.obtainMessage();
                playMsg.what = MSG_POINT;
                playMsg.obj = point;
                handler.sendMessage(playMsg);
                try {
                    // For example, 10 points at 500 ms take about 5 seconds. An interrupt is only
                    // logged, and the loop continues with the next point.
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // onFinished is posted only if stop() was not called before this point.
            if (!stopped) {
                Message finishMsg = handler.obtainMessage();
                finishMsg.what = MSG_FINISH;
                handler.sendMessage(finishMsg);
            }
        }
    }

    public void stop() {
        stopped = true;
    }

    public interface PlayListener {

        void onPointReached(LatLng point);

        void onFinished();
    }


    static class PlayHandler extends Handler {

        WeakReference<RoutePlayer> player;

        public PlayHandler(RoutePlayer player) {
            // Binding to the main looper makes listener callbacks run on the main thread,
            // whichever thread executes run().
            super(Looper.getMainLooper());
            this.player = new WeakReference<RoutePlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoutePlayer player = this.player.get();
            switch (msg.what) {
                case MSG_POINT:
                    LatLng point = (LatLng) msg.obj;
                    if (player.listener != null) {
                        player.listener.onPointReached(point);
                    }
                    break;
                case MSG_FINISH:
                    if (player.listener != null) {
                        player.listener.onFinished();
                    }
                    break;
            }
        }

    }
}
