/*
 * Fixes come only from the GPS provider. With GPS switched off or no signal, no fix arrives and
 * the listener hears nothing. AMap's client also locates by network and Wi-Fi, and reports a
 * failed attempt to the listener with an error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient (location service not served): while started,
 * it hands each fix of Android's LocationManager GPS provider to its listener as an AMapLocation with
 * error code 0, on the main thread. Without the location permission the listener gets error code 12.
 */
public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AMapLocation fix = new AMapLocation(location);
            fix.setLocationQualityReport(qualityReport(fix.getSatellites()));
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                    gpsListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER);
            boolean noPermission = e instanceof SecurityException;
            failure.setErrorCode(noPermission ? AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION : 1);
            failure.setErrorInfo(e.getMessage());
            failure.setLocationDetail(noPermission ? "no location permission" : "no GPS provider");
            failure.setLocationQualityReport(qualityReport(0));
            deliver(failure);
        }
    }

    public void stopLocation() {
        if (started) {
            locationManager.removeUpdates(gpsListener);
            started = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocationQualityReport qualityReport(int satellites) {
        int gpsStatus;
        if (!locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER;
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_OFF;
        } else {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_OK;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return new AMapLocationQualityReport(wifi != null && wifi.isWifiEnabled(), gpsStatus, satellites,
                network == null ? "NONE" : network.getTypeName());
    }
}
