// Stand-in for the map SDK's Polyline: a line on an AMap.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final Runnable remover;

    public Polyline(PolylineOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        remover.run();
    }
}
