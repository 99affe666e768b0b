// Stand-in for AMap's location options (AMap's positioning SDK can't be had here): the update interval is passed
// to Android's LocationManager; the mode is not needed, every provider of the device is used.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
