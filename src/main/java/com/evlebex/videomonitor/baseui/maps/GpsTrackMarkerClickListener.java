/*
 * Handles marker taps on the track activity's map. While recording is in progress it only shows a
 * notice. Otherwise, a marker that carries a MediaFile opens its info window and becomes the
 * activity's selectedMarker.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.widget.Toast;

import com.MyApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

class GpsTrackMarkerClickListener implements AMap.OnMarkerClickListener {
    final ActivityGpsTrack1 track;
    GpsTrackMarkerClickListener(ActivityGpsTrack1 track){
        this.track = track;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (MyApplication.isRecording()){
            Toast.makeText(track, track.getString(R.string.activity_gps_stop_video_alert),Toast.LENGTH_SHORT).show();
        } else{
            if (marker.getObject() != null) {
                MediaFile gpsObject = (MediaFile) marker.getObject();
                if (gpsObject != null) {
                    marker.showInfoWindow();
                    track.selectedMarker = marker;
                }
            }
        }
        // Returning true marks every tap as handled, including taps blocked by recording.
        return true;
    }
}
