/*
 * Wires MyHouseKeeperActivity's annotated fields and its two dial handlers to views in the
 * activity's layout, and unbind reverses the wiring. The constructor looks up every field view and
 * both click targets, and each lookup fails with an exception naming the field or method if the
 * view is missing or has the wrong type. unbind nulls the fields and detaches the listeners so the
 * views no longer reach the activity.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.amap.api.maps.MapView;
import com.talrarel.redsea.R;

public class MyHouseKeeperActivity_ViewBinding implements Unbinder {
  private MyHouseKeeperActivity target;

  /**
   * Holds the iv_call1 view so unbind can remove its click listener. The next field does the same
   * for iv_call2.
   */
  private View view7f080152;

  private View view7f080153;

  public MyHouseKeeperActivity_ViewBinding(MyHouseKeeperActivity target) {
    // Uses the window's decor view as the root for all lookups, so every id must exist somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MyHouseKeeperActivity_ViewBinding(final MyHouseKeeperActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tv_fgsname = Utils.findRequiredViewAsType(source, R.id.tv_fgsname, "field 'tv_fgsname'", TextView.class);
    target.tv_fgsconnect = Utils.findRequiredViewAsType(source, R.id.tv_fgsconnect, "field 'tv_fgsconnect'", TextView.class);
    target.tv_fgstel = Utils.findRequiredViewAsType(source, R.id.tv_fgstel, "field 'tv_fgstel'", TextView.class);
    target.tv_fgsaddress = Utils.findRequiredViewAsType(source, R.id.tv_fgsaddress, "field 'tv_fgsaddress'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.mmapView1 = Utils.findRequiredViewAsType(source, R.id.mmapView1, "field 'mmapView1'", MapView.class);
    target.mmapView2 = Utils.findRequiredViewAsType(source, R.id.mmapView2, "field 'mmapView2'", MapView.class);
    target.ll_fgs = Utils.findRequiredViewAsType(source, R.id.ll_fgs, "field 'll_fgs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call1, "method 'iv_call1'");
    view7f080152 = view;
    // The debouncing listener drops a tap that arrives while an earlier debounced click is still
    // pending. This guards against a double tap opening the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_call1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call2, "method 'iv_call2'");
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_call2();
      }
    });
  }

  @Override
  public void unbind() {
    MyHouseKeeperActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tv_fgsname = null;
    target.tv_fgsconnect = null;
    target.tv_fgstel = null;
    target.tv_fgsaddress = null;
    target.tv_name = null;
    target.tv_email = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.mmapView1 = null;
    target.mmapView2 = null;
    target.ll_fgs = null;

    view7f080152.setOnClickListener(null);
    view7f080152 = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
  }
}
