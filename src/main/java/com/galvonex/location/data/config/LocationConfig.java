package com.galvonex.location.data.config;

/**
 * How a location request runs: the interval between continuous fixes (milliseconds), the
 * accuracy asked for, GPS only or any provider, whether a result without network is fine,
 * the map SDK asked for, whether the location permission is checked first, and how long a single
 * request waits for a fix.
 */
public class LocationConfig {
    public static final long DEFAULT_ONCE_TIMEOUT = 15000L;

    private long locatingInterval;
    private boolean enableLowAccuracy;
    private boolean enableOffline;
    private boolean onlyGps;
    private int thirdLocType;
    private boolean checkGlobalLocPerm = true;
    private long timeout = DEFAULT_ONCE_TIMEOUT;

    /** A single high-accuracy fix, permission checked, given up after the default timeout. */
    public static LocationConfig getDefaultOnce() {
        return new LocationConfig();
    }

    public long getLocatingInterval() {
        return locatingInterval;
    }

    public void setLocatingInterval(long locatingInterval) {
        this.locatingInterval = locatingInterval;
    }

    public boolean isEnableLowAccuracy() {
        return enableLowAccuracy;
    }

    public void setEnableLowAccuracy(boolean enableLowAccuracy) {
        this.enableLowAccuracy = enableLowAccuracy;
    }

    public void setEnableOffline(boolean enableOffline) {
        this.enableOffline = enableOffline;
    }

    public boolean isOnlyGps() {
        return onlyGps;
    }

    public void setOnlyGps(boolean onlyGps) {
        this.onlyGps = onlyGps;
    }

    public int getThirdLocType() {
        return thirdLocType;
    }

    public void setThirdLocType(int thirdLocType) {
        this.thirdLocType = thirdLocType;
    }

    public boolean isCheckGlobalLocPerm() {
        return checkGlobalLocPerm;
    }

    public void setCheckGlobalLocPerm(boolean checkGlobalLocPerm) {
        this.checkGlobalLocPerm = checkGlobalLocPerm;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
