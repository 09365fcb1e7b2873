package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's Projection (map renderer not served): turns points into view pixels
 * and back, with the camera target at the view's centre and 256 * 2^zoom dp for 360 degrees (flat, no
 * Mercator stretch).
 */
public class Projection {

    private final LatLng target;
    private final double pixelsPerDegree;
    private final int centerX;
    private final int centerY;

    Projection(LatLng target, float zoom, int width, int height, float density) {
        this.target = target;
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360 * density;
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(centerX + (point.longitude - target.longitude) * pixelsPerDegree),
                (int) Math.round(centerY - (point.latitude - target.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) / pixelsPerDegree,
                target.longitude + (point.x - centerX) / pixelsPerDegree);
    }
}
