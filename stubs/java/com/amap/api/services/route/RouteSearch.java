// Stand-in for the map search SDK's RouteSearch: a drive route is the straight line from start to end, 40 km/h on average.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double SPEED_M_PER_S = 40 / 3.6;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /** Declared as the SDK does; this stand-in never throws. */
    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: 1000 with one path, or 1901 (and no result) when a point is missing. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.getFromAndTo().getFrom();
        final LatLonPoint to = query.getFromAndTo().getTo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (from == null || to == null) {
                listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                return;
            }
            float distance = (float) distance(from, to);
            DriveStep step = new DriveStep(Arrays.asList(from, to), distance, (float) (distance / SPEED_M_PER_S));
            DrivePath path = new DrivePath(Collections.singletonList(step));
            listener.onDriveRouteSearched(new DriveRouteResult(from, to, Collections.singletonList(path)), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** Great-circle (haversine) distance in meters. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** Passed points and avoided areas and roads are not used: the path is straight. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * Kept only for getMode: calculateDriveRouteAsyn draws the same straight path whatever the
         * mode, while in the SDK the mode picks the route strategy.
         */
        private final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }
}
