/*
 * Binds MyOrderFragment's tab layout, title, refresh layout and list, and sends clicks on
 * ll_select to the fragment's ll_select method. Only the two-argument constructor exists, because
 * a fragment has no window; the caller passes the fragment's root view.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the fragment.
   */
  private View llSelectView;

  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    target.tb_choose = Utils.findRequiredViewAsType(source, R.id.tb_choose, "field 'tb_choose'", TabLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'll_select'");
    llSelectView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a double tap
    // calls ll_select only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_select();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_choose = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.rv_device = null;

    // Removing the listener breaks the reference from the view to the fragment.
    llSelectView.setOnClickListener(null);
    llSelectView = null;
  }
}
