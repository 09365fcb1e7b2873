package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's CameraPosition (map renderer not served): where the map looks and how near.
 */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
