/*
 * Describes one stored media file: its MediaFileType, name, path, start and end times, size and
 * whether it is finished, filled by the full constructor or by setters.
 * Events.EventPlayerPageSelected carries one such record and MediaFileListEvent carries a list of
 * them.
 */
package com.evlebex.videomonitor.database.entities.mediafile;

import java.util.Date;

public class MediaFileRecord {

    private Long id;

    private MediaFileType type;

    private String name;

    private String path;

    private Date startTime;

    private Date endTime;

    /**
     * A long, so sizes beyond Integer.MAX_VALUE fit.
     */
    private long size;

    /**
     * Starts false, so a record built with the no-argument constructor counts as unfinished until
     * setFinished(true) is called.
     */
    private boolean finished = false;

    /**
     * Takes finished explicitly, overriding the false field default.
     */
    public MediaFileRecord(Long id, MediaFileType type, String name, String path, Date startTime, Date endTime,
            long size, boolean finished) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.size = size;
        this.finished = finished;
    }

    /**
     * Leaves id, type, name, path and both dates null and size at 0.
     */
    public MediaFileRecord() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public Date getEndTime() {
        return this.endTime;
    }


    public long getSize() {
        return this.size;
    }


    public String getPath() {
        return this.path;
    }


    public Long getId() {
        return this.id;
    }


    public boolean getFinished() {
        return this.finished;
    }


    public MediaFileType getType() {
        return this.type;
    }

    public void setType(MediaFileType type) {
        this.type = type;
    }


    public Date getStartTime() {
        return this.startTime;
    }


    public String getName() {
        return this.name;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }


}
