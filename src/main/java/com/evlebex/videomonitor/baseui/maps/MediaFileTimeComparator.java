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
        // Both creation times must be non-null, because compareTo() throws on a null date.
        return left.getCreatedAt().compareTo(right.getCreatedAt());
    }
}
