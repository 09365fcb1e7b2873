/*
 * The client here never sets GPS_STATUS_MODE_SAVING or GPS_STATUS_NOGPSPERMISSION, although AMap
 * can report both.
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationQualityReport (location service not served):
 * the state of satellite positioning and of the network when a fix was handed on.
 */
public class AMapLocationQualityReport {

    public static final int GPS_STATUS_OK = 0;
    public static final int GPS_STATUS_NOGPSPROVIDER = 1;
    public static final int GPS_STATUS_OFF = 2;
    public static final int GPS_STATUS_MODE_SAVING = 3;
    public static final int GPS_STATUS_NOGPSPERMISSION = 4;

    private final boolean wifiAble;
    private final int gpsStatus;
    private final int gpsSatellites;
    private final String networkType;

    AMapLocationQualityReport(boolean wifiAble, int gpsStatus, int gpsSatellites, String networkType) {
        this.wifiAble = wifiAble;
        this.gpsStatus = gpsStatus;
        this.gpsSatellites = gpsSatellites;
        this.networkType = networkType;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public int getGPSStatus() {
        return gpsStatus;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }

    public String getNetworkType() {
        return networkType;
    }

    /** Fixes come from the GPS provider only, so no network time is spent. */
    public long getNetUseTime() {
        return 0;
    }
}
