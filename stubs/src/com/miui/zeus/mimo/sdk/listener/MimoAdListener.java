package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the Xiaomi MiMo ad SDK's ad listener (vendor SDK, not served by a registry). The
 * stand-in never fills, so the only thing it tells is that loading failed.
 */
public interface MimoAdListener {

    /** Called on the main thread when no ad could be loaded. */
    void onAdFailed(String message);
}
