/*
 * Builds a recorder that draws the given texture with a time overlay continuously; setRenderer
 * must come before setRenderMode, which throws without a renderer.
 */
package com.evlebex.recorder2;

import android.content.Context;

public class OverlayRecorder extends AbstractRecorder {

    private TimestampOverlayRenderer overlayRenderer;


    public OverlayRecorder(Context context, int textureId) {
        super(context);
        overlayRenderer = new TimestampOverlayRenderer(context, textureId);
        setRenderer(overlayRenderer);
        setRenderMode(RENDER_MODE_CONTINUOUSLY);
    }
}
