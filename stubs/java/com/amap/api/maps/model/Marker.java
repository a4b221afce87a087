// Stand-in for the map SDK's Marker: a marker on an AMap.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Owner owner;

    /** The map that holds the marker. */
    public interface Owner {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);
    }

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
