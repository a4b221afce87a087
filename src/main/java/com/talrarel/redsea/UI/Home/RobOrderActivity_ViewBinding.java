/*
 * Binds RobOrderActivity's title, list, refresh layout and its start and end city inputs, and
 * sends clicks on tv_search to the activity's tv_search method. The fields are written directly,
 * so they must stay non-private in the activity. unbind sets the fields to null, removes the click
 * listener, and throws if it has already run.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;

public class RobOrderActivity_ViewBinding implements Unbinder {
  private RobOrderActivity target;

  /**
   * Held so unbind can take the listener off this view again.
   */
  private View tvSearchView;

  public RobOrderActivity_ViewBinding(RobOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RobOrderActivity_ViewBinding(final RobOrderActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_annolist = Utils.findRequiredViewAsType(source, R.id.rv_annolist, "field 'rv_annolist'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_startcity = Utils.findRequiredViewAsType(source, R.id.et_startcity, "field 'et_startcity'", EditText.class);
    target.et_endcity = Utils.findRequiredViewAsType(source, R.id.et_endcity, "field 'et_endcity'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'tv_search'");
    tvSearchView = view;
    // Debounced: extra clicks before the posted reset are dropped, so a quick double tap starts
    // only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search();
      }
    });
  }

  @Override
  public void unbind() {
    RobOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_annolist = null;
    target.refreshLayout = null;
    target.et_startcity = null;
    target.et_endcity = null;

    // Clearing the listener drops its captured reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
