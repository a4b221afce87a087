/*
 * Connects a HomeFragment to the views under a given root view, and later undoes that link. The
 * constructor finds each view by id and stores it in a field of the fragment. For clickable views
 * it also attaches a DebouncingOnClickListener that calls the fragment's method of the same name,
 * and it keeps each clickable view in a field of this class. unbind() reverses all of this: it
 * nulls the fragment's fields, removes the click listeners and drops the kept views. unbind()
 * works only once per instance.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.bannerview.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind() clears it, and unbind() uses
   * its null value to detect a second call.
   */
  private HomeFragment target;

  /**
   * Each of these view fields holds one clickable view, kept only so unbind() can remove the click
   * listener set on it.
   */
  private View view7f0801ac;

  private View view7f0801ad;

  private View view7f0801ae;

  private View view7f0801bc;

  private View view7f080196;

  private View view7f0801ba;

  private View view7f080195;

  private View view7f0801b0;

  private View view7f080342;

  private View view7f08035b;

  /**
   * Every lookup is required. If source has no view with one of these ids, or the view has a
   * different type, the Butter Knife helper throws at once, so the layout passed in must contain
   * all of them. The fragment's fields and click methods are assigned and called directly from
   * here, so they must be visible to this class.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mAdvertBanner = Utils.findRequiredViewAsType(source, R.id.advert_banner, "field 'mAdvertBanner'", ConvenientBanner.class);
    target.ll_monthdata = Utils.findRequiredViewAsType(source, R.id.ll_monthdata, "field 'll_monthdata'", LinearLayout.class);
    target.ll_anno = Utils.findRequiredViewAsType(source, R.id.ll_anno, "field 'll_anno'", LinearLayout.class);
    View view;
    // ll_gonggao is both a field and a click target. The view is fetched once without a type, cast
    // for the field, and also kept for unbind().
    view = Utils.findRequiredView(source, R.id.ll_gonggao, "field 'll_gonggao' and method 'll_gonggao'");
    target.ll_gonggao = Utils.castView(view, R.id.ll_gonggao, "field 'll_gonggao'", LinearLayout.class);
    view7f0801ac = view;
    // The debouncing listener ignores further clicks until the main loop re-enables it, so a quick
    // double tap reaches the fragment's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_gonggao();
      }
    });
    target.tv_ordernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tv_ordernumber'", TextView.class);
    target.tv_ordermil = Utils.findRequiredViewAsType(source, R.id.tv_ordermil, "field 'tv_ordermil'", TextView.class);
    target.tv_orderincome = Utils.findRequiredViewAsType(source, R.id.tv_orderincome, "field 'tv_orderincome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gonggao1, "field 'll_gonggao1' and method 'll_gonggao1'");
    target.ll_gonggao1 = Utils.castView(view, R.id.ll_gonggao1, "field 'll_gonggao1'", LinearLayout.class);
    view7f0801ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_gonggao1();
      }
    });
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_authorandtime1 = Utils.findRequiredViewAsType(source, R.id.tv_authorandtime1, "field 'tv_authorandtime1'", TextView.class);
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", GlideImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_gonggao2, "field 'll_gonggao2' and method 'll_gonggao2'");
    target.ll_gonggao2 = Utils.castView(view, R.id.ll_gonggao2, "field 'll_gonggao2'", LinearLayout.class);
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_gonggao2();
      }
    });
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_authorandtime2 = Utils.findRequiredViewAsType(source, R.id.tv_authorandtime2, "field 'tv_authorandtime2'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", GlideImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on the views are click targets only. The fragment has no field for them, so the
    // only reference to each is kept in this class.
    view = Utils.findRequiredView(source, R.id.ll_myorder, "method 'll_myorder'");
    view7f0801bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_myorder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Statistics, "method 'll_Statistics'");
    view7f080196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_Statistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myevaluation, "method 'll_myevaluation'");
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_myevaluation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_OperationNote, "method 'll_OperationNote'");
    view7f080195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_OperationNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "method 'll_income'");
    view7f0801b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_income();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lately, "method 'tv_lately'");
    view7f080342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_lately();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now, "method 'tv_now'");
    view7f08035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_now();
      }
    });
  }

  /**
   * Nulls every fragment field set by the constructor, then removes each click listener before
   * dropping its view, so a stale view can no longer call into the fragment. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call fails at the check above instead
    // of touching released views.
    this.target = null;

    target.mAdvertBanner = null;
    target.ll_monthdata = null;
    target.ll_anno = null;
    target.ll_gonggao = null;
    target.tv_ordernumber = null;
    target.tv_ordermil = null;
    target.tv_orderincome = null;
    target.ll_gonggao1 = null;
    target.tv_title1 = null;
    target.tv_authorandtime1 = null;
    target.iv_img1 = null;
    target.ll_gonggao2 = null;
    target.tv_title2 = null;
    target.tv_authorandtime2 = null;
    target.tv_unread = null;
    target.iv_img2 = null;
    target.refreshLayout = null;

    // The kept views are not null-checked here. The constructor assigns all of them and throws if
    // any lookup fails, so a bound instance always has all ten.
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    view7f0801ad.setOnClickListener(null);
    view7f0801ad = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f080196.setOnClickListener(null);
    view7f080196 = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f080195.setOnClickListener(null);
    view7f080195 = null;
    view7f0801b0.setOnClickListener(null);
    view7f0801b0 = null;
    view7f080342.setOnClickListener(null);
    view7f080342 = null;
    view7f08035b.setOnClickListener(null);
    view7f08035b = null;
  }
}
