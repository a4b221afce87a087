/*
 * Binds the four views RankMileActivity uses from its layout and clears them again in unbind(). No
 * click listeners are set, so no views need to be held here.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class RankMileActivity_ViewBinding implements Unbinder {
  private RankMileActivity target;

  public RankMileActivity_ViewBinding(RankMileActivity target) {
    // Uses the decor view as the search root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public RankMileActivity_ViewBinding(RankMileActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankMileActivity target = this.target;
    // target is cleared right after this check, so a second unbind() throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tv_name = null;
    target.tv_remark = null;
    target.rv_list = null;
  }
}
