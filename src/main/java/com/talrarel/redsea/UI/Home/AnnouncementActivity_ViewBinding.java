/*
 * Looks up AnnouncementActivity's title bar, refresh layout and list and stores them in its
 * fields; unbind sets them to null so the views are not held after teardown.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    // Uses the decor view as the search root, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_annolist = Utils.findRequiredViewAsType(source, R.id.rv_annolist, "field 'rv_annolist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.id_title = null;
    target.refreshLayout = null;
    target.rv_annolist = null;
  }
}
