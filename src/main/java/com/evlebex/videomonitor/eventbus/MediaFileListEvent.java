/*
 * Event carrying a list of MediaFileRecord entries with a separate count; the list is stored by
 * reference and count is never checked against its size.
 */
package com.evlebex.videomonitor.eventbus;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

import java.util.List;

public class MediaFileListEvent {
    private List<MediaFileRecord> records;
    private int count;

    public MediaFileListEvent(List<MediaFileRecord> records,int count) {
        this.records = records;
        this.count = count;
    }

    public List<MediaFileRecord> getRecords() {
        return this.records;
    }

    public int getCount() {
        return this.count;
    }

}
