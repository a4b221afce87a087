/*
 * Binds a WuLiuDetailActivity's title, its RecyclerView, and its position, address, name, distance
 * and status text views by id. It also routes clicks on tv_gomap to the activity's tv_gomap()
 * method. Each id must exist in the layout or binding fails. unbind() nulls the fields and removes
 * the listener, and it throws if the bindings were already cleared.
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

public class WuLiuDetailActivity_ViewBinding implements Unbinder {
  private WuLiuDetailActivity target;

  /**
   * Kept so unbind() can detach the click listener, because the activity does not hold this view.
   */
  private View tvGomapView;

  public WuLiuDetailActivity_ViewBinding(WuLiuDetailActivity target) {
    // Searches from the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public WuLiuDetailActivity_ViewBinding(final WuLiuDetailActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_wuliudetail = Utils.findRequiredViewAsType(source, R.id.rv_wuliudetail, "field 'rv_wuliudetail'", RecyclerView.class);
    target.tv_positon = Utils.findRequiredViewAsType(source, R.id.tv_positon, "field 'tv_positon'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_gomap, "method 'tv_gomap'");
    tvGomapView = view;
    // The debouncing listener drops a repeat click that arrives while the earlier one is still
    // being dispatched, so a fast double tap runs tv_gomap() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_gomap();
      }
    });
  }

  @Override
  public void unbind() {
    WuLiuDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_wuliudetail = null;
    target.tv_positon = null;
    target.tv_address = null;
    target.tv_name = null;
    target.tv_distance = null;
    target.tv_status = null;

    // Removing the listener drops its reference to the activity.
    tvGomapView.setOnClickListener(null);
    tvGomapView = null;
  }
}
