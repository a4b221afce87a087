/*
 * Looks up the title view and four income text views by id and assigns them to the activity's
 * fields. It then makes three rows clickable, each forwarding to the activity method of the same
 * name. The rows are kept in fields so unbind can detach their listeners, and unbind nulls every
 * field it set and may run only once.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class YeJiCountsActivity_ViewBinding implements Unbinder {
  private YeJiCountsActivity target;

  private View llIncomedetailView;
  private View llTixianView;
  private View llTixianjiluView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or the required
   * lookups throw.
   */
  public YeJiCountsActivity_ViewBinding(YeJiCountsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YeJiCountsActivity_ViewBinding(final YeJiCountsActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tv_totalincome = Utils.findRequiredViewAsType(source, R.id.tv_totalincome, "field 'tv_totalincome'", TextView.class);
    target.tv_frozenincome = Utils.findRequiredViewAsType(source, R.id.tv_frozenincome, "field 'tv_frozenincome'", TextView.class);
    target.tv_canwithdrawincome = Utils.findRequiredViewAsType(source, R.id.tv_canwithdrawincome, "field 'tv_canwithdrawincome'", TextView.class);
    target.tv_didwithdrawincome = Utils.findRequiredViewAsType(source, R.id.tv_didwithdrawincome, "field 'tv_didwithdrawincome'", TextView.class);
    // The row is stored before the shared local is reassigned by the next lookup; without that,
    // unbind could not reach it.
    view = Utils.findRequiredView(source, R.id.ll_incomedetail, "method 'll_incomedetail'");
    llIncomedetailView = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // handled, so a fast double tap calls ll_incomedetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_incomedetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tixian, "method 'll_tixian'");
    llTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tixian();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tixianjilu, "method 'll_tixianjilu'");
    llTixianjiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tixianjilu();
      }
    });
  }

  @Override
  public void unbind() {
    YeJiCountsActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.tv_totalincome = null;
    target.tv_frozenincome = null;
    target.tv_canwithdrawincome = null;
    target.tv_didwithdrawincome = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the rows no
    // longer keep it reachable.
    llIncomedetailView.setOnClickListener(null);
    llIncomedetailView = null;
    llTixianView.setOnClickListener(null);
    llTixianView = null;
    llTixianjiluView.setOnClickListener(null);
    llTixianjiluView = null;
  }
}
