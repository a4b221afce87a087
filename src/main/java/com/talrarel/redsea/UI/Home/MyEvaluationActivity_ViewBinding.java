/*
 * Connects MyEvaluationActivity's annotated fields to views by id, routes clicks on the year view
 * to tv_year, and unbind undoes both. Every lookup is required, so an id missing from the layout
 * or a view of the wrong type fails with an exception that names the field or method.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class MyEvaluationActivity_ViewBinding implements Unbinder {
  private MyEvaluationActivity target;

  private View tvYearView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  public MyEvaluationActivity_ViewBinding(MyEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEvaluationActivity_ViewBinding(MyEvaluationActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", GlideImageView.class);
    target.rv_pingjialist = Utils.findRequiredViewAsType(source, R.id.rv_pingjialist, "field 'rv_pingjialist'", RecyclerView.class);
    target.tv_yearandmonth = Utils.findRequiredViewAsType(source, R.id.tv_yearandmonth, "field 'tv_yearandmonth'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_allscore = Utils.findRequiredViewAsType(source, R.id.tv_allscore, "field 'tv_allscore'", TextView.class);
    target.iv_star1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'iv_star1'", ImageView.class);
    target.iv_star2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'iv_star2'", ImageView.class);
    target.iv_star3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'iv_star3'", ImageView.class);
    target.iv_star4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'iv_star4'", ImageView.class);
    target.iv_star5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'iv_star5'", ImageView.class);
    View view;
    // The year view is looked up only to attach its click handler, and it is kept in tvYearView
    // for unbind instead of being stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_year, "method 'tv_year'");
    tvYearView = view;
    // The debouncing listener ignores repeat clicks delivered before the first has been handled,
    // which guards against one tap opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_year();
      }
    });
  }

  @Override
  public void unbind() {
    MyEvaluationActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.iv_header = null;
    target.rv_pingjialist = null;
    target.tv_yearandmonth = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_allscore = null;
    target.iv_star1 = null;
    target.iv_star2 = null;
    target.iv_star3 = null;
    target.iv_star4 = null;
    target.iv_star5 = null;

    // Removing the listener drops the click handler's reference to the activity held by the view.
    tvYearView.setOnClickListener(null);
    tvYearView = null;
  }
}
