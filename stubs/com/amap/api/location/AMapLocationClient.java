// Stand-in for AMap's location client: AMap's positioning service and SDK can't be had here; the position is the
// device's. It reports the most recent last-known location of Android's LocationManager providers (Robolectric
// tests set it with ShadowLocationManager.setLastKnownLocation), then each update the providers give, at most
// every `interval` (ShadowLocationManager.simulateLocation). City and address come from android.location.Geocoder
// when it answers (called on the main thread), else they are empty strings.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final LocationListener updates = location -> report(location);
    private AMapLocationListener listener;
    private long interval = 2000;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        interval = option.interval;
    }

    public void startLocation() {
        final Location last = lastKnown();
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> report(last));
        }
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue; // it only repeats the other providers' updates
            }
            try {
                manager.requestLocationUpdates(provider, interval, 0, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                // no location permission: the device gives no updates
            }
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
    }

    public AMapLocation getLastKnownLocation() {
        Location last = lastKnown();
        return last == null ? null : located(last);
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // no location permission: nothing known
            }
        }
        return best;
    }

    private void report(Location location) {
        listener.onLocationChanged(located(location));
    }

    private AMapLocation located(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    String city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                    result.city = city == null ? "" : city;
                    result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                }
            } catch (IOException e) {
                // the geocoder did not answer: city and address stay empty
            }
        }
        return result;
    }
}
