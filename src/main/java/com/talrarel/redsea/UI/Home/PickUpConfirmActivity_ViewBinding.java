/*
 * Connects PickUpConfirmActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up the title view and both grids by id into the activity's fields, and
 * gives the confirm button a debouncing listener that calls tv_confirm. unbind reverses this once:
 * it nulls those fields, removes the button's listener, and throws IllegalStateException on a
 * second call.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class PickUpConfirmActivity_ViewBinding implements Unbinder {
  private PickUpConfirmActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View viewTvConfirm;

  public PickUpConfirmActivity_ViewBinding(PickUpConfirmActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PickUpConfirmActivity_ViewBinding(final PickUpConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_gridview1 = Utils.findRequiredViewAsType(source, R.id.rv_gridview1, "field 'rv_gridview1'", RecyclerView.class);
    target.rv_gridview2 = Utils.findRequiredViewAsType(source, R.id.rv_gridview2, "field 'rv_gridview2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    PickUpConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_gridview1 = null;
    target.rv_gridview2 = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
