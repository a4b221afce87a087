/*
 * Looks up the order-detail views of a RobOrderDetailActivity by id, stores them in the activity's
 * fields, and attaches click handlers that call its tv_zhuanghuodi() and tv_roborder() methods.
 * The constructor needs the layout already set, because every lookup is required and fails when an
 * id is absent from the view tree. unbind() reverses all of it once: it nulls the activity's
 * fields and detaches both listeners, and a second call throws.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class RobOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RobOrderDetailActivity target;

  /**
   * Held only so unbind() can remove the click listener from the tv_zhuanghuodi view, because the
   * activity has no field for that view.
   */
  private View tvZhuanghuodiView;

  private View tvRoborderView;

  public RobOrderDetailActivity_ViewBinding(RobOrderDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RobOrderDetailActivity_ViewBinding(final RobOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the error raised when the view is missing.
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tv_ordernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tv_ordernumber'", TextView.class);
    target.tv_splace = Utils.findRequiredViewAsType(source, R.id.tv_splace, "field 'tv_splace'", TextView.class);
    target.tv_stime = Utils.findRequiredViewAsType(source, R.id.tv_stime, "field 'tv_stime'", TextView.class);
    target.tv_eplace = Utils.findRequiredViewAsType(source, R.id.tv_eplace, "field 'tv_eplace'", TextView.class);
    target.tv_etime = Utils.findRequiredViewAsType(source, R.id.tv_etime, "field 'tv_etime'", TextView.class);
    target.tv_shipaddress = Utils.findRequiredViewAsType(source, R.id.tv_shipaddress, "field 'tv_shipaddress'", TextView.class);
    target.tv_goodsaccount = Utils.findRequiredViewAsType(source, R.id.tv_goodsaccount, "field 'tv_goodsaccount'", TextView.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_zhuanghuodi, "method 'tv_zhuanghuodi'");
    tvZhuanghuodiView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a quick double tap calls tv_zhuanghuodi() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_zhuanghuodi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roborder, "method 'tv_roborder'");
    tvRoborderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_roborder();
      }
    });
  }

  @Override
  public void unbind() {
    RobOrderDetailActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tv_ordernumber = null;
    target.tv_splace = null;
    target.tv_stime = null;
    target.tv_eplace = null;
    target.tv_etime = null;
    target.tv_shipaddress = null;
    target.tv_goodsaccount = null;
    target.tv_cartype = null;
    target.tv_distance = null;
    target.tv_remark = null;
    target.tv_price = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    tvZhuanghuodiView.setOnClickListener(null);
    tvZhuanghuodiView = null;
    tvRoborderView.setOnClickListener(null);
    tvRoborderView = null;
  }
}
