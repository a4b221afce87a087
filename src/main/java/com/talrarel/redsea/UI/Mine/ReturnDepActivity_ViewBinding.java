/*
 * Binds the deposit screen's title and amount label and sends confirm taps to tv_confirm. unbind
 * clears both fields and the confirm listener, and it throws if called again.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class ReturnDepActivity_ViewBinding implements Unbinder {
  private ReturnDepActivity target;

  private View tvConfirmView;

  public ReturnDepActivity_ViewBinding(ReturnDepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReturnDepActivity_ViewBinding(final ReturnDepActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    // The view with this id must be a TextView in the layout, or the typed lookup throws and
    // binding fails.
    target.tv_deposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnDepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tv_deposit = null;

    // The listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
