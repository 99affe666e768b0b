// Stand-in for AMap's BitmapDescriptor (the native renderer can't run here): an icon for the map. One made from
// a resource id stays undecoded (getBitmap() gives null): no Context reaches the factory, and the code only
// hands such icons to MyLocationStyle, which nothing draws.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
