package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's BitmapDescriptor (map renderer not served): names the drawable
 * resource an icon or line texture is made from; the MapView draws it.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
