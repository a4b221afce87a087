/*
 * Looks up TiXianJiLuActivity's views, stores them in its fields, and sends taps on tv_year to the
 * activity's tv_year() method through ButterKnife's Unbinder contract. tv_year is both a field and
 * a click source, so it is found once and then cast, and the same view object gets the listener.
 * unbind() clears every field and the listener, and it can run only once.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class TiXianJiLuActivity_ViewBinding implements Unbinder {
  private TiXianJiLuActivity target;

  /**
   * Kept so unbind() can detach the year view's click listener.
   */
  private View tvYearView;

  public TiXianJiLuActivity_ViewBinding(TiXianJiLuActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TiXianJiLuActivity_ViewBinding(TiXianJiLuActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_tixianrecord = Utils.findRequiredViewAsType(source, R.id.rv_tixianrecord, "field 'rv_tixianrecord'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the message names both.
    View view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'tv_year'");
    target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
    tvYearView = view;
    // Debouncing keeps a quick double tap from opening two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_year();
      }
    });
    target.tv_yearandmonth = Utils.findRequiredViewAsType(source, R.id.tv_yearandmonth, "field 'tv_yearandmonth'", TextView.class);
    target.tv_allmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'tv_allmoney'", TextView.class);
    target.tv_monthincome = Utils.findRequiredViewAsType(source, R.id.tv_monthincome, "field 'tv_monthincome'", TextView.class);
  }

  @Override
  public void unbind() {
    TiXianJiLuActivity target = this.target;
    // Throws if unbind() already ran, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_tixianrecord = null;
    target.tv_year = null;
    target.tv_yearandmonth = null;
    target.tv_allmoney = null;
    target.tv_monthincome = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    tvYearView.setOnClickListener(null);
    tvYearView = null;
  }
}
