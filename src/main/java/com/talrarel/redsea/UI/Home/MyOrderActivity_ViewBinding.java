/*
 * Binds MyOrderActivity's title, tab bar, refresh layout and list to their views by id and sends
 * clicks on the select view to ll_select; unbind clears the fields and the listener. Each lookup
 * is required, so a missing id or a wrong view type fails while the binding is built.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View llSelectView;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tb_choose = Utils.findRequiredViewAsType(source, R.id.tb_choose, "field 'tb_choose'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    View view;
    // Found only for its click handler and not stored on the activity; it is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'll_select'");
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_select();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tb_choose = null;
    target.refreshLayout = null;
    target.rv_device = null;

    llSelectView.setOnClickListener(null);
    llSelectView = null;
  }
}
