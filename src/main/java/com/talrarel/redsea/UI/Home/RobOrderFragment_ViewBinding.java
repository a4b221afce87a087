/*
 * Looks up RobOrderFragment's views in the inflated layout, stores them in its fields and routes
 * taps on tv_search to the fragment's tv_search method. unbind reverses all of it and may be
 * called only once.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;

public class RobOrderFragment_ViewBinding implements Unbinder {
  private RobOrderFragment target;

  /**
   * Keeps the search view so unbind can remove its click listener.
   */
  private View view7f080373;

  public RobOrderFragment_ViewBinding(final RobOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'tv_search'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view7f080373 = view;
    // The debouncing listener drops repeat taps that arrive together, so a double tap starts one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search();
      }
    });
    target.rv_annolist = Utils.findRequiredViewAsType(source, R.id.rv_annolist, "field 'rv_annolist'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_startcity = Utils.findRequiredViewAsType(source, R.id.et_startcity, "field 'et_startcity'", EditText.class);
    target.et_endcity = Utils.findRequiredViewAsType(source, R.id.et_endcity, "field 'et_endcity'", EditText.class);
  }

  @Override
  public void unbind() {
    RobOrderFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_search = null;
    target.rv_annolist = null;
    target.refreshLayout = null;
    target.et_startcity = null;
    target.et_endcity = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    view7f080373.setOnClickListener(null);
    view7f080373 = null;
  }
}
