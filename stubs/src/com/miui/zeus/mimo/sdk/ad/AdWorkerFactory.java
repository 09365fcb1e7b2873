package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the Xiaomi MiMo ad SDK's worker factory (vendor SDK, not served by a registry). Its
 * workers never fill: each load tells the listener, later on the main thread as a real load would,
 * that it failed, and the container is left as it is.
 */
public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new NoFillAdWorker(listener, type);
    }

    private static final class NoFillAdWorker implements IAdWorker, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final MimoAdListener listener;
        private final AdType type;

        NoFillAdWorker(MimoAdListener listener, AdType type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void loadAndShow(String adId) {
            handler.post(this);
        }

        @Override
        public void recycle() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onAdFailed("no " + type + " ad to show");
            }
        }
    }
}
