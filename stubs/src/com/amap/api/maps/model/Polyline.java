package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK's Polyline (map renderer not served): a line kept by the map, drawn by its MapView in its texture's colour.
 */
public class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final BitmapDescriptor texture;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.texture = options.getCustomTexture();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public BitmapDescriptor getTexture() {
        return texture;
    }
}
