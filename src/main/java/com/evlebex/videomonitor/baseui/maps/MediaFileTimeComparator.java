package com.evlebex.videomonitor.baseui.maps;

import java.util.Comparator;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

/**
 * Sorts media files by creation time, earliest first.
 */
class MediaFileTimeComparator implements Comparator<MediaFile> {
    final ActivityGpsTrack1 track;
    MediaFileTimeComparator(ActivityGpsTrack1 track){
        this.track = track;
    }


    @Override
    public int compare(MediaFile left, MediaFile right) {
        // Both creation times must be non-null, because before() throws on a null date.
        if (left.getCreatedAt().before(right.getCreatedAt())) {
            return -1;
        }
        return  1;
    }
}
