/*
 * Holds one media file's name, latitude, longitude, progress, rate, duration and creation date,
 * filled by the full constructor or by setters and read back through getters, with no checks on
 * any value. Setters and getters pair up by the field they touch rather than by name, as noted on
 * each such setter.
 */
package com.evlebex.videomonitor.database.entities.mediafile;

import java.util.Date;

public class MediaFile {

    private Long id;

    private String name;

    private double latitude;

    private double longitude;

    private float progress;

    private float rate;

    private long duration;

    private Date createdAt;

    public MediaFile(Long id, String name, double latitude, double longitude,
            float progress, float rate, long duration, Date createdAt) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.progress = progress;
        this.rate = rate;
        this.duration = duration;
        this.createdAt = createdAt;
    }

    /**
     * Leaves id, name and createdAt null and every numeric field at 0.
     */
    public MediaFile() {
    }

    /**
     * Writes name, which getName returns.
     */
    public void setFilePath(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public String getName() {
        return this.name;
    }


    public Long getId() {
        return this.id;
    }


    public double getLongitude() {
        return this.longitude;
    }


    public double getLatitude() {
        return this.latitude;
    }


    public long getDuration() {
        return this.duration;
    }


    public float getProgress() {
        return this.progress;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Writes progress, read back by getProgress.
     */
    public void setSpeed(float progress) {
        this.progress = progress;
    }

    public float getRate() {
        return this.rate;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Writes rate, read back by getRate.
     */
    public void setAccuracy(float rate) {
        this.rate = rate;
    }

    /**
     * Writes createdAt, read back by getCreatedAt.
     */
    public void setTime(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes duration, read back by getDuration.
     */
    public void setSeekPosition(long duration) {
        this.duration = duration;
    }
}
