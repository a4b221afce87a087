/*
 * Wires OnlineServiceActivity to its layout: the constructor looks up the title view and two
 * clickable views, stores the title on the activity, and routes debounced clicks to
 * ll_suggestion() and tv_callphone(). The two clickable views are kept in fields only so that
 * unbind() can detach their listeners again. unbind() clears every reference it set and may run
 * only once.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class OnlineServiceActivity_ViewBinding implements Unbinder {
  private OnlineServiceActivity target;

  private View view7f0801cc;

  private View view7f080316;

  public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineServiceActivity_ViewBinding(final OnlineServiceActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_suggestion, "method 'll_suggestion'");
    view7f0801cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_suggestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_callphone, "method 'tv_callphone'");
    view7f080316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_callphone();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineServiceActivity target = this.target;
    // target is nulled right after this check, so a second unbind() throws here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;

    view7f0801cc.setOnClickListener(null);
    view7f0801cc = null;
    view7f080316.setOnClickListener(null);
    view7f080316 = null;
  }
}
