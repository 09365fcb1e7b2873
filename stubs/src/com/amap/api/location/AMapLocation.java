/*
 * getLocationType always reports GPS, even on a failure fix, while AMap reports the source
 * actually used, such as network or Wi-Fi.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation (location service not served): an Android fix plus
 * the error code (0 = fine), the location type and the quality report. No address lookup is made, so
 * the address fields are empty.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String locationDetail = "";
    private AMapLocationQualityReport qualityReport;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    /** Satellites used for the fix, from the fix's "satellites" extra where the provider gives it. */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    public void setLocationQualityReport(AMapLocationQualityReport qualityReport) {
        this.qualityReport = qualityReport;
    }
}
