/*
 * Only the interval is kept; AMap's location mode, one-shot and address options have no
 * counterpart here.
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption (location service not served):
 * the interval between fixes, in milliseconds.
 */
public class AMapLocationClientOption {

    private long interval = 2000;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
