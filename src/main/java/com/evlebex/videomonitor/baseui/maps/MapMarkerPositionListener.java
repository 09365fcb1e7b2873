/*
 * Moves one marker to each point a RoutePlayer reports during playback, while the end of playback
 * triggers no action.
 */
package com.evlebex.videomonitor.baseui.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evlebex.common.track.RoutePlayer;

class MapMarkerPositionListener implements RoutePlayer.PlayListener {
    final FragmentAMap map;

    MapMarkerPositionListener(FragmentAMap map, Marker marker){
        this.map = map;
        this.marker = marker;
    }
    final Marker marker;

    @Override
    public void onPointReached(LatLng point) {
        // A null marker makes every point update do nothing.
        if (marker != null) {
            marker.setPosition(point);
        }
    }

    @Override
    public void onFinished() {

    }
}
