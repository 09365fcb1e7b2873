package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image (share service, not served by a registry): a thumbnail given by
 * drawable resource id. The stand-in's chooser shares text only, so the image is not sent.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
