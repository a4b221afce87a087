/*
 * Connects the layout views of QiYePingJiaActivity to its fields and routes taps on the five star
 * images and the confirm view to the activity's handler methods. The constructor looks up every
 * view under one root view, stores it in the matching activity field and attaches click listeners.
 * It keeps its own references to the six clickable views so that unbind() can later detach their
 * listeners. unbind() must be called at most once, after the constructor, and it clears both the
 * activity's fields and those references.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * One instance serves one activity. It is usable from construction until unbind() is called, and
 * after that it is spent.
 */
public class QiYePingJiaActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind() runs, and unbind() uses a null value here to detect a second
   * call.
   */
  private QiYePingJiaActivity target;

  /**
   * The five star views and the confirm view are kept only so unbind() can remove their click
   * listeners.
   */
  private View ivStar1View;

  private View ivStar2View;

  private View ivStar3View;

  private View ivStar4View;

  private View ivStar5View;

  private View tvConfirmView;

  public QiYePingJiaActivity_ViewBinding(QiYePingJiaActivity target) {
    // With no explicit root, the search starts from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QiYePingJiaActivity_ViewBinding(final QiYePingJiaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type.
    // The quoted text only labels that error, so a layout missing any of these ids fails here and
    // not later.
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_gridview2 = Utils.findRequiredViewAsType(source, R.id.rv_gridview2, "field 'rv_gridview2'", RecyclerView.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    // The star view is looked up once and used twice: once cast into the field and once given the
    // click listener. The label names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_star1, "field 'iv_star1' and method 'iv_star1'");
    target.iv_star1 = Utils.castView(view, R.id.iv_star1, "field 'iv_star1'", ImageView.class);
    ivStar1View = view;
    // The debouncing listener filters out rapid repeat taps, so one quick double tap on a star
    // reaches iv_star1() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_star1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star2, "field 'iv_star2' and method 'iv_star2'");
    target.iv_star2 = Utils.castView(view, R.id.iv_star2, "field 'iv_star2'", ImageView.class);
    ivStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_star2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star3, "field 'iv_star3' and method 'iv_star3'");
    target.iv_star3 = Utils.castView(view, R.id.iv_star3, "field 'iv_star3'", ImageView.class);
    ivStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_star3();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star4, "field 'iv_star4' and method 'iv_star4'");
    target.iv_star4 = Utils.castView(view, R.id.iv_star4, "field 'iv_star4'", ImageView.class);
    ivStar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_star4();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star5, "field 'iv_star5' and method 'iv_star5'");
    target.iv_star5 = Utils.castView(view, R.id.iv_star5, "field 'iv_star5'", ImageView.class);
    ivStar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_star5();
      }
    });
    target.tv_ordernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tv_ordernumber'", TextView.class);
    target.tv_shipcity = Utils.findRequiredViewAsType(source, R.id.tv_shipcity, "field 'tv_shipcity'", TextView.class);
    target.tv_goodsaccount = Utils.findRequiredViewAsType(source, R.id.tv_goodsaccount, "field 'tv_goodsaccount'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    target.tv_contactsphone = Utils.findRequiredViewAsType(source, R.id.tv_contactsphone, "field 'tv_contactsphone'", TextView.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // The confirm view is found only to receive a listener. No activity field holds it, so only
    // tvConfirmView refers to it.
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
    QiYePingJiaActivity target = this.target;
    // Clearing target first makes a second unbind() fail here before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is torn down.
    target.id_title = null;
    target.rv_gridview2 = null;
    target.et_remarks = null;
    target.iv_star1 = null;
    target.iv_star2 = null;
    target.iv_star3 = null;
    target.iv_star4 = null;
    target.iv_star5 = null;
    target.tv_ordernumber = null;
    target.tv_shipcity = null;
    target.tv_goodsaccount = null;
    target.tv_contacts = null;
    target.tv_contactsphone = null;
    target.tv_cartype = null;
    target.tv_remark = null;

    // The listeners capture target, so removing them keeps the views from calling into the
    // activity after unbinding.
    ivStar1View.setOnClickListener(null);
    ivStar1View = null;
    ivStar2View.setOnClickListener(null);
    ivStar2View = null;
    ivStar3View.setOnClickListener(null);
    ivStar3View = null;
    ivStar4View.setOnClickListener(null);
    ivStar4View = null;
    ivStar5View.setOnClickListener(null);
    ivStar5View = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
