// Stand-in for the map SDK's MapView: draws its AMap's lines and markers on a plain background (no map tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(stateKey());
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(stateKey(), new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    private String stateKey() {
        return "mapview.camera." + getId();
    }

    /** Nothing runs in the background, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    Marker getInfoMarker() {
        return infoMarker;
    }

    void setInfoWindow(View window, Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        if (window != null && window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindow = window;
        infoMarker = marker;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The screen position of a point for the current camera. */
    PointF toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        float x = (float) ((CameraUpdateFactory.x(point.longitude) - CameraUpdateFactory.x(camera.target.longitude)) * world + getWidth() / 2f);
        float y = (float) ((CameraUpdateFactory.y(point.latitude) - CameraUpdateFactory.y(camera.target.latitude)) * world + getHeight() / 2f);
        return new PointF(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoMarker != null) {
            MarkerOptions options = infoMarker.getOptions();
            PointF p = toScreenLocation(infoMarker.getPosition());
            Bitmap icon = options.getIcon().getBitmap(getResources());
            int x = Math.round(p.x - infoWindow.getMeasuredWidth() / 2f) + options.getInfoWindowOffsetX();
            int y = Math.round(p.y - icon.getHeight() * options.getAnchorV() - infoWindow.getMeasuredHeight()) + options.getInfoWindowOffsetY();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getOptions().getColor());
            paint.setStrokeWidth(line.getOptions().getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.getMarkers()) {
            MarkerOptions options = marker.getOptions();
            if (options.isVisible() && options.getPosition() != null) {
                Bitmap icon = options.getIcon().getBitmap(getResources());
                PointF p = toScreenLocation(options.getPosition());
                canvas.drawBitmap(icon, p.x - icon.getWidth() * options.getAnchorU(), p.y - icon.getHeight() * options.getAnchorV(), null);
            }
        }
    }
}
