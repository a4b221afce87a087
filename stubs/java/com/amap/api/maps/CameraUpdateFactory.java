// Stand-in for the map SDK's CameraUpdateFactory: camera moves on a Web Mercator map of 256dp tiles.
package com.amap.api.maps;

import android.content.res.Resources;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, clamp(zoom)));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(current.target, clamp(zoom)));
    }

    /** Centres the bounds and takes the largest zoom that shows them within the padding (pixels). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, w, h) -> {
            if (w <= 0 || h <= 0) {
                w = Resources.getSystem().getDisplayMetrics().widthPixels;
                h = Resources.getSystem().getDisplayMetrics().heightPixels;
            }
            double dx = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
            double dy = y(bounds.southwest.latitude) - y(bounds.northeast.latitude);
            double tile = 256 * Resources.getSystem().getDisplayMetrics().density;
            double worldPx = Math.min(Math.max(1, w - 2 * padding) / Math.max(dx, 1e-9), Math.max(1, h - 2 * padding) / Math.max(dy, 1e-9));
            float zoom = clamp((float) (Math.log(worldPx / tile) / Math.log(2)));
            LatLng center = new LatLng(lat((y(bounds.southwest.latitude) + y(bounds.northeast.latitude)) / 2),
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(center, zoom);
        });
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    // Web Mercator: the world as a unit square, x eastwards from 180W, y southwards from the top.
    static double x(double longitude) {
        return longitude / 360 + 0.5;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
