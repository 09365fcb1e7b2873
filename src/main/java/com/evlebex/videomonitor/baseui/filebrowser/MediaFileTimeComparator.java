/*
 * Orders MediaFile entries by getCreatedAt in ascending order, so the oldest comes first.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import java.util.Comparator;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

/**
 * Sorts route points by creation time, earliest first.
 */
class MediaFileTimeComparator implements Comparator<MediaFile> {
    final FragmentPlayerMPVideo fragment;

    MediaFileTimeComparator(FragmentPlayerMPVideo fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(MediaFile left, MediaFile right) {
        // A null creation time on either side throws NullPointerException from Date.compareTo.
        return left.getCreatedAt().compareTo(right.getCreatedAt());
    }
}
