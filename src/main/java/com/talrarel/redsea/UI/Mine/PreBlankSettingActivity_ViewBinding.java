/*
 * Binds the title view of PreBlankSettingActivity and sends debounced clicks on tv_next to
 * tv_next(). The tv_next view is held only so that unbind() can remove its listener.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class PreBlankSettingActivity_ViewBinding implements Unbinder {
  private PreBlankSettingActivity target;

  private View view7f08035a;

  public PreBlankSettingActivity_ViewBinding(PreBlankSettingActivity target) {
    // Uses the decor view as the search root, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public PreBlankSettingActivity_ViewBinding(final PreBlankSettingActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'tv_next'");
    view7f08035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_next();
      }
    });
  }

  @Override
  public void unbind() {
    PreBlankSettingActivity target = this.target;
    // target is nulled right after this check, so unbind() can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;

    view7f08035a.setOnClickListener(null);
    view7f08035a = null;
  }
}
