/*
 * Orders MediaFile entries by createdAt, earliest first, so that a track can be sorted by time. An
 * entry with a null createdAt makes compare throw NullPointerException.
 */
package com.evlebex.videomonitor.baseui.maps;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

import java.util.Comparator;

class ActivityTrackComparator implements Comparator<MediaFile> {
    final ActivityGpsTrack track;

    ActivityTrackComparator(ActivityGpsTrack track) {
        this.track = track;
    }

    @Override
    public int compare(MediaFile first, MediaFile second) {
        // The earlier createdAt sorts first; equal times compare as 0.
        return first.getCreatedAt().compareTo(second.getCreatedAt());
    }
}
