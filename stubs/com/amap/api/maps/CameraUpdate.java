// Stand-in for AMap's CameraUpdate (the native renderer can't run here): a change of the camera position,
// applied by AMap.moveCamera. NaN means "keep the current value".
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;
    private final float zoom;
    private final float bearing;

    CameraUpdate(CameraPosition position, float zoom, float bearing) {
        this.position = position;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(current.target, Float.isNaN(zoom) ? current.zoom : zoom, current.tilt,
                Float.isNaN(bearing) ? current.bearing : bearing);
    }
}
