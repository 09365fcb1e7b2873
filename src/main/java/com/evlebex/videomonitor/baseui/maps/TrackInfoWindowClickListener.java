/*
 * Opens video playback when a marker's info window is tapped. The name of the marker's MediaFile
 * is matched against fileAbsolutePath in the media-file table. If a row matches,
 * ActivityPlayerMPVideo starts with that row's id and with the MediaFile's duration as the seek
 * position.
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

class TrackInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final ActivityGpsTrack track;

    TrackInfoWindowClickListener(ActivityGpsTrack track) {
        this.track = track;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.getObject() != null) {
            // The cast assumes that markers carry MediaFile objects, and any other object type
            // throws ClassCastException.
            MediaFile mediaFile = (MediaFile) marker.getObject();
            if (mediaFile != null) {
                // The window is hidden before the lookup, so it closes even when no row matches.
                marker.hideInfoWindow();
                MediaFileRecord record = ((MyApplication) track
                        .getApplication()).getDaoSession().getTabMediaFileDao().queryBuilder()
                        .where(TABMediaFileDao.Properties.fileAbsolutePath
                                .eq(mediaFile.getName())).unique();
                // unique gives null when no row matches, and then nothing is opened.
                if (record != null) {
                    Intent videoPlay = new Intent(track, ActivityPlayerMPVideo.class);
                    videoPlay.putExtra("selectedIndex", record.getId());
                    videoPlay.putExtra("seekPosition", mediaFile.getDuration());
                    track.startActivity(videoPlay);
                }
            }
        }
    }
}
