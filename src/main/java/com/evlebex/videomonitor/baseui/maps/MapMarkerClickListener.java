/*
 * Handles marker taps on the fragment's map. During recording it shows a notice built from the
 * fragment's activity. Otherwise, a marker that carries a MediaFile opens its info window and is
 * stored as the fragment's selectedMarker.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.widget.Toast;

import com.MyApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

class MapMarkerClickListener implements AMap.OnMarkerClickListener {
    final FragmentAMap map;
    MapMarkerClickListener(FragmentAMap map){
        this.map = map;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (MyApplication.isRecording()){
            Toast.makeText(map.getActivity(), map.getString(R.string.activity_gps_stop_video_alert),Toast.LENGTH_SHORT).show();
        } else{
            if (marker.getObject() != null) {
                MediaFile gpsObject = (MediaFile) marker.getObject();
                if (gpsObject != null) {
                    marker.showInfoWindow();
                    map.selectedMarker = marker;
                }
            }
        }
        // Returning true marks every tap as handled, whichever branch ran.
        return true;
    }
}
