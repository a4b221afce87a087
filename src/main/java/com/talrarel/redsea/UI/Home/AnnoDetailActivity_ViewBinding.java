/*
 * ButterKnife binding for AnnoDetailActivity: it finds the required id_title view in the given
 * root, which is the window's decor view by default, casts it to CommonTitleView, and clears that
 * field again on unbind.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class AnnoDetailActivity_ViewBinding implements Unbinder {
  private AnnoDetailActivity target;

  public AnnoDetailActivity_ViewBinding(AnnoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnoDetailActivity_ViewBinding(AnnoDetailActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
  }

  @Override
  public void unbind() {
    AnnoDetailActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
  }
}
