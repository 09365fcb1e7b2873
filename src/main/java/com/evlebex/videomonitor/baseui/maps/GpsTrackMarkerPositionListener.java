/*
 * Route-player listener for the GPS track screen: the player reports each route point in turn, and
 * the listener moves the marker it was built with to that point.
 */
package com.evlebex.videomonitor.baseui.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evlebex.common.track.RoutePlayer;

/**
 * Moves one marker to each point the route player reaches. If the marker is null, every update
 * does nothing.
 */
class GpsTrackMarkerPositionListener implements RoutePlayer.PlayListener {
    final ActivityGpsTrack1 track;

    GpsTrackMarkerPositionListener(ActivityGpsTrack1 track, Marker marker){
        this.track = track;
        this.marker = marker;
    }
    final Marker marker;

    @Override
    public void onPointReached(LatLng point) {
        if (marker != null) {
            marker.setPosition(point);
        }
    }

    /**
     * Nothing happens at the end, so the marker stays on the last point reached.
     */
    @Override
    public void onFinished() {

    }
}
