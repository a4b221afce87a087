/*
 * Converts a search-service LatLonPoint into the map's LatLng, keeping the same latitude and
 * longitude.
 */
package com.talrarel.redsea.Utils.GDMapUntils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
