/*
 * Binds the title, list and refresh layout of WeiGuiJiLuActivity with no click handlers, so unbind
 * only nulls those three fields.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;

public class WeiGuiJiLuActivity_ViewBinding implements Unbinder {
  private WeiGuiJiLuActivity target;

  public WeiGuiJiLuActivity_ViewBinding(WeiGuiJiLuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is not final here because no listener captures it.
   */
  public WeiGuiJiLuActivity_ViewBinding(WeiGuiJiLuActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_weiguijilu = Utils.findRequiredViewAsType(source, R.id.rv_weiguijilu, "field 'rv_weiguijilu'", RecyclerView.class);
    // Each lookup throws if its id is missing or the view has another type, so binding stops at
    // the first mismatch.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WeiGuiJiLuActivity target = this.target;
    // The same one-shot guard applies: target is nulled first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_weiguijilu = null;
    target.refreshLayout = null;
  }
}
