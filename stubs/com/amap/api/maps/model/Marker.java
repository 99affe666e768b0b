// Stand-in for AMap's Marker (the native renderer can't run here): a marker kept by the map, not drawn. It keeps
// its position, title, icon, visibility and attached object; remove() takes it off the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final String title;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private boolean visible = true;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        title = options.title;
        setIcon(options.icon);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public void remove() {
        map.remove(this);
    }
}
