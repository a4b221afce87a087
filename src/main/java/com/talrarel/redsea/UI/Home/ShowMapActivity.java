/*
 * Shows a map screen whose title bar finishes the activity, and passes the location from the
 * Serializable extras "phonelat" and "phonelong" to BaseMapActivity.showMap.
 */
package com.talrarel.redsea.UI.Home;

import android.os.Bundle;

import butterknife.BindView;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.amap.api.maps.MapView;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.BaseMapActivity;

/**
 * Marks the loading point given in the extras "phonelat" and "phonelong" on a map.
 */
public class ShowMapActivity extends BaseMapActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.mapView)
    MapView mapView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_showmap;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // The extras are cast to Double, so an absent extra arrives as null.
        showMap(savedInstanceState, mapView, (Double) getIntent().getSerializableExtra("phonelat"), (Double) getIntent().getSerializableExtra("phonelong"));
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed before super.onDestroy(), because AMap's MapView needs the
        // activity's lifecycle forwarded to it.
        mapView.onDestroy();
        super.onDestroy();
    }
}
