/*
 * Connects an OrderIngFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and gives the status, contact phone and go-map views
 * debounced click listeners that call the fragment's methods of the same name. unbind reverses
 * this by clearing the fields and removing those listeners, and may run only once per binding.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.MapRelativelayout;

public class OrderIngFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private OrderIngFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View tvStatusView;

  private View tvContactsphoneView;

  private View tvGomapView;

  public OrderIngFragment_ViewBinding(final OrderIngFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing, naming the field in its message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    // tv_status is both a field and a click target, so it is found once, cast for the field and
    // kept for listener removal.
    View view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'tv_status'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    tvStatusView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls tv_status once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_status();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.rv_wuliulist = Utils.findRequiredViewAsType(source, R.id.rv_wuliulist, "field 'rv_wuliulist'", RecyclerView.class);
    target.tv_ordernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tv_ordernumber'", TextView.class);
    target.tv_shipcity = Utils.findRequiredViewAsType(source, R.id.tv_shipcity, "field 'tv_shipcity'", TextView.class);
    target.tv_goodsaccount = Utils.findRequiredViewAsType(source, R.id.tv_goodsaccount, "field 'tv_goodsaccount'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contactsphone, "field 'tv_contactsphone' and method 'tv_contactsphone'");
    target.tv_contactsphone = Utils.castView(view, R.id.tv_contactsphone, "field 'tv_contactsphone'", TextView.class);
    tvContactsphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_contactsphone();
      }
    });
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.map_container = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'map_container'", MapRelativelayout.class);
    // tv_gomap has no field; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.tv_gomap, "method 'tv_gomap'");
    tvGomapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_gomap();
      }
    });
  }

  @Override
  public void unbind() {
    OrderIngFragment target = this.target;
    // A second unbind throws instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_status = null;
    target.tv_status = null;
    target.content = null;
    target.rv_wuliulist = null;
    target.tv_ordernumber = null;
    target.tv_shipcity = null;
    target.tv_goodsaccount = null;
    target.tv_contacts = null;
    target.tv_contactsphone = null;
    target.tv_cartype = null;
    target.tv_remark = null;
    target.map_container = null;

    // Removing the listeners drops their captured reference to the fragment.
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvContactsphoneView.setOnClickListener(null);
    tvContactsphoneView = null;
    tvGomapView.setOnClickListener(null);
    tvGomapView = null;
  }
}
