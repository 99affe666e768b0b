// Stand-in for AMap's AMapLocation (AMap's positioning SDK can't be had here): a device Location with the city and
// address AMapLocationClient found for it (empty strings when none).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String city = "";
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
