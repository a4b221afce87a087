/*
 * Gives map screens the phone's position and a one-marker map. Location() seeds the three public
 * fields from every enabled provider's last fix and registers this activity for further updates,
 * onLocationChanged refreshes the fields and looks up the city, showMap places one point on a
 * MapView, and onDestroy unregisters the listener. Until a fix arrives the fields hold 0.0, 0.0
 * and null, so a read before then sees those defaults.
 */
package com.talrarel.redsea.Utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Talrarel.summerbase.BaseActivity;
import com.talrarel.redsea.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/**
 * Base of the screens that need the phone's position or show a point on a map.
 */
public abstract class BaseMapActivity extends BaseActivity implements LocationListener {
    /**
     * Latitude and longitude of the latest fix; both stay 0.0 until onLocationChanged has run
     * once.
     */
    public double phonelat;
    public double phonelong;
    /**
     * Locality of the latest fix. It keeps an earlier value when the geocoder gives none, and it
     * is null until one lookup has succeeded.
     */
    public String city;

    /**
     * Fills phonelat, phonelong and city from the last known fix and keeps them updated.
     */
    @SuppressLint("MissingPermission")
    public void Location() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers. With none enabled the loop does
            // nothing and the fields keep their values.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    // Seeding from the cached fix fills the fields at once instead of waiting for
                    // the first update. With several providers, the last one that has a fix wins.
                    onLocationChanged(last);
                }
                // Updates come at most every 15000 ms and only after 10 metres of movement. They
                // go to this activity until onDestroy removes them.
                manager.requestLocationUpdates(provider, 15000, 10, this);
            }
        } catch (SecurityException e) {
            // A refused permission stops the loop at the provider that threw. Providers registered
            // before it keep sending.
            showToast(e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        phonelat = location.getLatitude();
        phonelong = location.getLongitude();
        try {
            // Asks for at most one address. Any failure of the lookup is swallowed, so the
            // coordinates set above are still kept.
            List<Address> addresses = new Geocoder(this).getFromLocation(phonelat, phonelong, 1);
            // An empty or missing locality does not overwrite a city found earlier.
            if (addresses != null && !addresses.isEmpty() && !TextUtils.isEmpty(addresses.get(0).getLocality())) {
                city = addresses.get(0).getLocality();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    /**
     * onCreate must reach the MapView even when there is no point, so it runs before the null
     * check. With either coordinate null, the map is shown with no marker and the default camera.
     * Otherwise the camera uses a fixed zoom of 15.
     */
    public void showMap(Bundle savedInstanceState, MapView mapView, Double latitude, Double longitude) {
        mapView.onCreate(savedInstanceState);
        if (latitude == null || longitude == null) {
            return;
        }
        AMap aMap = mapView.getMap();
        LatLng latLng = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(latLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    /**
     * Tells which permissions were always denied and offers the app's settings page.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // The permission names are shown one per line. The positive button opens this app's
        // details page in system settings, and the negative button only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.join("\n", permissions))
                .setPositiveButton(R.string.setting, (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        // Updates are removed before the superclass teardown, so the LocationManager no longer
        // calls back into a destroyed activity.
        super.onDestroy();
    }
}
