package com.evlebex.push;

import android.content.Context;

import com.evlebex.recorder2.TimestampOverlayRenderer;

/**
 * Encodes the camera view's texture for a live push, drawn the way the MP4 recorder draws it
 * (with the time overlay when the video watermark setting is on).
 */
public class PushEncoder extends BaseEncoder {

    public PushEncoder(Context context, int textureId) {
        super(context);
        setRenderer(new TimestampOverlayRenderer(context, textureId));
    }
}
