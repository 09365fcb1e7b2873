/*
 * Holds one recorded track as plain data. It stores start and end times, duration and distance as
 * strings, a status code, the start and end AMapLocation fixes and the list of fixes in between.
 * addLocation appends to the current list, and setLocations replaces that list outright.
 */
package com.evlebex.common.track;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹信息实体
 */
public class TrackRecord {
    //轨迹开始时间
    private String startTime;
    //轨迹结束时间
    private String endTime;
    //轨迹的持续时间，单位s
    private String duration;
    //轨迹的里程，单位米
    private String distance;
    //状态，默认为0
    private int status = 0;
    //设备运动轨迹的起点
    private AMapLocation startLocation;
    //设备运动轨迹的终点
    private AMapLocation endLocation;
    //运动过程中定位点的集合
    private List<AMapLocation> locations = new ArrayList<AMapLocation>();

    /**
     * status starts at 0; this class gives no meaning to any value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndLocation(AMapLocation endLocation) {
        this.endLocation = endLocation;
    }

    public void setStartLocation(AMapLocation startLocation) {
        this.startLocation = startLocation;
    }

    public String getDuration() {
        return duration;
    }

    public AMapLocation getEndLocation() {
        return endLocation;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the live list rather than a copy, so callers that modify it change this record.
     */
    public List<AMapLocation> getLocations() {
        return locations;
    }

    public AMapLocation getStartLocation() {
        return startLocation;
    }

    @Override
    public String toString() {
        // Duration and distance print as their stored strings with "m" and "s" appended, or as
        // "null" if never set. For example, 120 fixes with "350" and "60" give "recordSize:120,
        // distance:350m, duration:60s".
        return "recordSize:" + getLocations().size() + ", "
                + "distance:" + getDistance() + "m, "
                + "duration:" + getDuration() + "s";
    }

    /**
     * This replaces the list reference, so later addLocation calls write into the caller's list.
     * Passing null makes toString and addLocation throw NullPointerException.
     */
    public void setLocations(List<AMapLocation> locations) {
        this.locations = locations;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Appends to whichever list is current: the initial ArrayList or the one passed to
     * setLocations.
     */
    public void addLocation(AMapLocation location){
        this.locations.add(location);
    }
}
