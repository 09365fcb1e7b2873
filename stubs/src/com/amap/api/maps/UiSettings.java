package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UiSettings (map renderer not served): the stand-in map shows no
 * zoom buttons, so their position is not kept.
 */
public class UiSettings {

    public void setZoomPosition(int position) {
    }
}
