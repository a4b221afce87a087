/*
 * Connects MineFragment to its inflated layout. The constructor looks up each annotated view in
 * source, assigns it to the matching fragment field, and gives each clickable row a debouncing
 * listener that calls the fragment method of the same name. Each clickable view is also kept in
 * its own view field so unbind can detach the listener later. unbind nulls the fragment's view
 * fields and every listener, and it works only once.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets this to null, which marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Each of these view fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its listener and drop the reference.
   */
  private View view2131231331;

  private View view2131231186;

  private View view2131231161;

  private View view2131231165;

  private View view2131231163;

  private View view2131231171;

  private View view2131231141;

  private View view2131231145;

  private View view2131231127;

  private View view2131231183;

  private View view2131231144;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.iv_topbg = Utils.findRequiredViewAsType(source, R.id.iv_topbg, "field 'iv_topbg'", LinearLayout.class);
    // ll_driverregister is both a field and a click target, so it is found once, cast to
    // LinearLayout, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_driverregister, "field 'll_driverregister' and method 'll_driverregister'");
    target.ll_driverregister = Utils.castView(view, R.id.ll_driverregister, "field 'll_driverregister'", LinearLayout.class);
    view2131231145 = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a fast double tap runs ll_driverregister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_driverregister();
      }
    });
    // line_driverregister is a plain View, so it needs no type check or cast.
    target.line_driverregister = Utils.findRequiredView(source, R.id.line_driverregister, "field 'line_driverregister'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", GlideImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_enterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterpriseName, "field 'tv_enterpriseName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_monthincome = Utils.findRequiredViewAsType(source, R.id.tv_monthincome, "field 'tv_monthincome'", TextView.class);
    target.tv_monthorder = Utils.findRequiredViewAsType(source, R.id.tv_monthorder, "field 'tv_monthorder'", TextView.class);
    target.tv_monthweigui = Utils.findRequiredViewAsType(source, R.id.tv_monthweigui, "field 'tv_monthweigui'", TextView.class);
    target.tv_deposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
    target.tv_myscore = Utils.findRequiredViewAsType(source, R.id.tv_myscore, "field 'tv_myscore'", TextView.class);
    target.tv_shenhestatus = Utils.findRequiredViewAsType(source, R.id.tv_shenhestatus, "field 'tv_shenhestatus'", TextView.class);
    // This and the rows below are click targets only: no fragment field, just a stored reference
    // and a listener calling the matching method.
    view = Utils.findRequiredView(source, R.id.rl_personalinfo, "method 'rl_personalinfo'");
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_personalinfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weiguijilu, "method 'll_weiguijilu'");
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_weiguijilu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mydeposit, "method 'll_mydeposit'");
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_mydeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myscore, "method 'll_myscore'");
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_myscore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myhousekeeper, "method 'll_myhousekeeper'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_myhousekeeper();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rankinglist, "method 'll_rankinglist'");
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_rankinglist();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contactus, "method 'll_contactus'");
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_contactus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutus, "method 'll_aboutus'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_aboutus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuiguang, "method 'll_tuiguang'");
    view2131231183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tuiguang();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customerservice, "method 'll_customerservice'");
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_customerservice();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call trips the guard even if this one
    // fails partway.
    this.target = null;

    // Dropping these references lets the fragment outlive its view without holding on to it.
    target.iv_topbg = null;
    target.ll_driverregister = null;
    target.line_driverregister = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_enterpriseName = null;
    target.tv_phone = null;
    target.tv_monthincome = null;
    target.tv_monthorder = null;
    target.tv_monthweigui = null;
    target.tv_deposit = null;
    target.tv_myscore = null;
    target.tv_shenhestatus = null;

    // Each listener is removed before its reference is dropped, so these views can no longer call
    // into the fragment.
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
  }
}
