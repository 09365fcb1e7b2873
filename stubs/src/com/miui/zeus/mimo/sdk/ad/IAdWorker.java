package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for the Xiaomi MiMo ad SDK's ad worker (vendor SDK, not served by a registry).
 */
public interface IAdWorker {

    /** Loads the ad with this id and shows it in the worker's container once loaded. */
    void loadAndShow(String adId);

    /** Drops the worker; a load still under way reports nothing after this. */
    void recycle();
}
