/*
 * Fills a ShowMapActivity's title and map view fields from the view tree by id and fails if either
 * is absent. unbind() nulls them again and throws if called a second time.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.amap.api.maps.MapView;
import com.talrarel.redsea.R;

public class ShowMapActivity_ViewBinding implements Unbinder {
  private ShowMapActivity target;

  public ShowMapActivity_ViewBinding(ShowMapActivity target) {
    // Searches from the window's decor view, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShowMapActivity_ViewBinding(ShowMapActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    ShowMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.mapView = null;
  }
}
