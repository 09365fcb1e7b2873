/*
 * Base Fragment that gives subclasses a shared comparator for MediaFileRecord lists, ordered by
 * start time.
 */
package com.evlebex.videomonitor.baseui.filebrowser.mediaplayer;

import android.support.v4.app.Fragment;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

import java.util.Comparator;
import java.util.Date;

/**
 * Base of the file list pages. The lists sort their records with comparator:
 * newest start time first, records without a start time last.
 */
public class MySuperFragment extends Fragment {

    protected Comparator<MediaFileRecord> comparator = new StartTimeComparator();

    private static class StartTimeComparator implements Comparator<MediaFileRecord> {
        @Override
        public int compare(MediaFileRecord left, MediaFileRecord right) {
            Date leftTime = left.getStartTime();
            Date rightTime = right.getStartTime();
            if (leftTime == null || rightTime == null) {
                // Both null gives 0. A null left gives 1, so it moves after the other record; a
                // null right gives -1. For example, times 10:00, null and 12:00 sort to 12:00,
                // 10:00, null.
                return leftTime == rightTime ? 0 : (leftTime == null ? 1 : -1);
            }
            // The arguments are swapped so that later times sort first.
            return rightTime.compareTo(leftTime);
        }
    }
}
