package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UiSettings (map renderer not served): keeps the settings it is given;
 * the stand-in map shows no zoom buttons.
 */
public class UiSettings {

    private int zoomPosition;

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }
}
