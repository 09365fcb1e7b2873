/*
 * Handles marker taps on the GPS track screen. While recording is on, it shows a warning toast and
 * opens nothing. Otherwise a marker carrying an object shows its info window and becomes
 * track.selectedMarker, which lets a later map click close that window.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.widget.Toast;

import com.MyApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

class TrackMarkerClickListener implements AMap.OnMarkerClickListener {
    final ActivityGpsTrack track;

    TrackMarkerClickListener(ActivityGpsTrack track) {
        this.track = track;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (MyApplication.isRecording()) {
            Toast
                    .makeText(track, track.getString(R.string.activity_gps_stop_video_alert), Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (marker.getObject() != null && (MediaFile) marker.getObject() != null) {
            marker.showInfoWindow();
            track.selectedMarker = marker;
        }
        // Returning true on both paths tells AMap the tap has been handled, so its default marker
        // behaviour does not run.
        return true;
    }
}
