/*
 * Opens the video player when an info window on the track activity's map is clicked. The marker's
 * attached MediaFile supplies a name, which is matched against the fileAbsolutePath column through
 * the application's DAO session. The matching record's id is sent as selectedIndex and the
 * MediaFile's duration as seekPosition.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.content.Intent;

import com.MyApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evlebex.videomonitor.baseui.ActivityPlayerMPVideo;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

class GpsTrackInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final ActivityGpsTrack1 track;
    GpsTrackInfoWindowClickListener(ActivityGpsTrack1 track){
        this.track = track;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.getObject() != null) {
            // The marker's object must be a MediaFile, because any other type makes this cast
            // throw.
            MediaFile gpsObject = (MediaFile) marker.getObject();
            if (gpsObject != null) {
                marker.hideInfoWindow();

                MyApplication application = (MyApplication) track.getApplication();

                TABMediaFileDao tabMediaFileDao = application.getDaoSession().getTabMediaFileDao();
                // If no stored record has this path, the query gives null and the click only hides
                // the window.
                MediaFileRecord mediaFile = tabMediaFileDao.queryBuilder().where(TABMediaFileDao.Properties.fileAbsolutePath.eq(gpsObject.getName())).unique();
                if (mediaFile != null) {
                    Intent videoPlay = new Intent(track, ActivityPlayerMPVideo.class);
                    videoPlay.putExtra("selectedIndex", mediaFile.getId());

                    // The duration of the MediaFile, not a separate offset, travels under the
                    // seekPosition key.
                    videoPlay.putExtra("seekPosition", gpsObject.getDuration());
                    track.startActivity(videoPlay);
                }
            }
        }
    }

}
