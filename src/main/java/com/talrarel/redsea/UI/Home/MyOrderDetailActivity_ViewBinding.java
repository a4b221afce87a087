/*
 * Binds MyOrderDetailActivity's order fields to views by id and routes two clicks: the
 * contact-phone text to tv_contactsphone and the location view to iv_location. The phone view is
 * both a field and a click target, while the location view is only a click target. unbind nulls
 * the fields and removes both listeners, and every lookup is required, so a missing id fails while
 * the binding is built.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  private MyOrderDetailActivity target;

  private View tvContactsPhoneView;

  private View ivLocationView;

  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target, View source) {
    this.target = target;

    // One local view variable serves both click targets; each is saved in its own field right
    // after lookup, before view is reassigned.
    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_wuliulist = Utils.findRequiredViewAsType(source, R.id.rv_wuliulist, "field 'rv_wuliulist'", RecyclerView.class);
    target.tv_ordernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tv_ordernumber'", TextView.class);
    target.ll_orderfinish = Utils.findRequiredViewAsType(source, R.id.ll_orderfinish, "field 'll_orderfinish'", LinearLayout.class);
    target.tv_orderfinishtime = Utils.findRequiredViewAsType(source, R.id.tv_orderfinishtime, "field 'tv_orderfinishtime'", TextView.class);
    target.tv_shipcity = Utils.findRequiredViewAsType(source, R.id.tv_shipcity, "field 'tv_shipcity'", TextView.class);
    target.tv_goodsaccount = Utils.findRequiredViewAsType(source, R.id.tv_goodsaccount, "field 'tv_goodsaccount'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    // Looked up once as a plain View and then cast, so the same instance gets the field and the
    // listener, and a wrong type fails with a message naming the field.
    view = Utils.findRequiredView(source, R.id.tv_contactsphone, "field 'tv_contactsphone' and method 'tv_contactsphone'");
    target.tv_contactsphone = Utils.castView(view, R.id.tv_contactsphone, "field 'tv_contactsphone'", TextView.class);
    tvContactsPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_contactsphone();
      }
    });
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // Only the click is bound here; the activity keeps no field for the location view.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'iv_location'");
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_location();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderDetailActivity target = this.target;
    // A second unbind throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_wuliulist = null;
    target.tv_ordernumber = null;
    target.ll_orderfinish = null;
    target.tv_orderfinishtime = null;
    target.tv_shipcity = null;
    target.tv_goodsaccount = null;
    target.tv_contacts = null;
    target.tv_contactsphone = null;
    target.tv_cartype = null;
    target.tv_remark = null;
    target.tv_price = null;

    // Both listeners are removed so neither view keeps the activity reachable through its click
    // handler.
    tvContactsPhoneView.setOnClickListener(null);
    tvContactsPhoneView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
