/*
 * Handles taps on map markers in FragmentPlayerMPVideo. While recording it only shows a toast;
 * otherwise it opens the marker's info window when the marker carries a MediaFile object.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.widget.Toast;

import com.MyApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    private final FragmentPlayerMPVideo fragment;

    MarkerClickListener(FragmentPlayerMPVideo fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (MyApplication.isRecording()) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.activity_gps_stop_video_alert), Toast.LENGTH_SHORT).show();
            // Returning true here and below marks the tap as consumed, so AMap's default marker
            // handling does not run.
            return true;
        }
        //点击标记时，展示infoWindow
        if (marker.getObject() != null) {
            // The cast throws ClassCastException if a marker carries any object other than a
            // MediaFile.
            MediaFile point = (MediaFile) marker.getObject();
            if (point != null) {
                marker.showInfoWindow();
            }
        }
        return true;
    }
}
