/*
 * Moves a map marker to each point a RoutePlayer reports, so the marker follows the route. A null
 * marker turns the updates into no-ops, and the end of playback triggers nothing.
 */
package com.evlebex.videomonitor.baseui.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evlebex.common.track.RoutePlayer;

class MarkerPositionListener implements RoutePlayer.PlayListener {
    final ActivityGpsTrack track;
    final Marker marker;

    MarkerPositionListener(ActivityGpsTrack track, Marker marker) {
        this.track = track;
        this.marker = marker;
    }

    @Override
    public void onPointReached(final LatLng capture) {
        if (marker != null) marker.setPosition(capture);
    }

    @Override
    public void onFinished() {

    }
}
