/*
 * Binds PayDepActivity's title and two text views plus the two payment CheckBoxes from the layout.
 * Debounced clicks on both CheckBoxes and on the pay button are routed to the activity's matching
 * methods. The three clickable views are held so that unbind() can remove their listeners and drop
 * every reference it set on the activity.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class PayDepActivity_ViewBinding implements Unbinder {
  private PayDepActivity target;

  private View view7f080077;

  private View view7f080097;

  private View view7f080095;

  public PayDepActivity_ViewBinding(PayDepActivity target) {
    // Searches from the window's decor view, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PayDepActivity_ViewBinding(final PayDepActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tv_deposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Each CheckBox is looked up once and used both as the activity's field and as a click source.
    // castView throws if the view under this id is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat' and method 'cb_wechat'");
    target.cb_wechat = Utils.castView(view, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    view7f080097 = view;
    // CheckBox toggles its own checked state before its click listener runs, so cb_wechat() sees
    // the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cb_wechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_offline, "field 'cb_offline' and method 'cb_offline'");
    target.cb_offline = Utils.castView(view, R.id.cb_offline, "field 'cb_offline'", CheckBox.class);
    view7f080095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cb_offline();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gopay, "method 'bt_gopay'");
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_gopay();
      }
    });
  }

  @Override
  public void unbind() {
    PayDepActivity target = this.target;
    // target is cleared right after this check, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tv_deposit = null;
    target.tv_content = null;
    target.cb_wechat = null;
    target.cb_offline = null;

    view7f080097.setOnClickListener(null);
    view7f080097 = null;
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
  }
}
