/*
 * Draws one DrivePath onto an AMap and can take it off again. The constructor converts the
 * endpoints, and the two setters only affect the next addToMap call. addToMap creates markers and
 * one polyline per step and keeps every created object in lists. removeFromMap deletes exactly
 * what those lists hold and empties them, and zoomToSpan frames the endpoints plus the points of
 * the drawn lines, so it belongs after addToMap.
 */
package com.talrarel.redsea.Utils.GDMapUntils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.talrarel.redsea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: start and end markers, the path as a line, and the points it
 * passes through.
 */
public class DrivingRouteOverlay {
    /**
     * Two colours that consecutive steps alternate between when colourful lines are on.
     */
    private static final int[] STEP_COLORS = {Color.parseColor("#1E6FD9"), Color.parseColor("#2DB84C")};
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Everything addToMap put on the map, kept so removeFromMap can take it off. Calling addToMap
     * twice without removing draws a second copy, and both copies end up in these lists.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;

    /**
     * context is not kept. throughPoints may be null, which means no intermediate markers.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = AMapUtil.convertToLatLng(start);
        this.end = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * Read only inside addToMap, so it must be set before that call to take effect.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.end))));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                // Through-point markers are always added and only hidden when the flag is off, so
                // removeFromMap still removes them.
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point)).visible(nodeIconVisible)));
            }
        }
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            // Step i takes colour i modulo 2, so steps 0, 1 and 2 get the first, second and first
            // colour. With the flag off, every step uses the first colour. The width is 12.
            PolylineOptions options = new PolylineOptions().width(12).color(colorfulLine ? STEP_COLORS[i % STEP_COLORS.length] : STEP_COLORS[0]);
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                options.add(AMapUtil.convertToLatLng(point));
            }
            polylines.add(aMap.addPolyline(options));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    public void zoomToSpan() {
        // Start and end are always included, so the bounds are never empty even before any
        // polyline exists.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(end);
        for (Polyline polyline : polylines) {
            for (LatLng point : polyline.getPoints()) {
                builder.include(point);
            }
        }
        // 50 is the padding kept around the bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
