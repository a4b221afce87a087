/*
 * Binds an InComeDetailActivity's title bar, list and text views by id into its fields. It also
 * connects the year label's click to the activity's tv_year() picker method through a debouncing
 * listener. unbind() clears those fields and the listener, and may be called only once.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class InComeDetailActivity_ViewBinding implements Unbinder {
  private InComeDetailActivity target;

  private View view7f080395;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this constructor runs.
   */
  public InComeDetailActivity_ViewBinding(InComeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InComeDetailActivity_ViewBinding(final InComeDetailActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_incomedetail = Utils.findRequiredViewAsType(source, R.id.rv_incomedetail, "field 'rv_incomedetail'", RecyclerView.class);
    View view;
    // tv_year is both a field and a click target. It is fetched once, cast for the field, and kept
    // for unbind().
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'tv_year'");
    target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
    view7f080395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_year();
      }
    });
    target.tv_yearandmonth = Utils.findRequiredViewAsType(source, R.id.tv_yearandmonth, "field 'tv_yearandmonth'", TextView.class);
    target.tv_allincome = Utils.findRequiredViewAsType(source, R.id.tv_allincome, "field 'tv_allincome'", TextView.class);
    target.tv_alldeposit = Utils.findRequiredViewAsType(source, R.id.tv_alldeposit, "field 'tv_alldeposit'", TextView.class);
    target.tv_monthincome = Utils.findRequiredViewAsType(source, R.id.tv_monthincome, "field 'tv_monthincome'", TextView.class);
  }

  @Override
  public void unbind() {
    InComeDetailActivity target = this.target;
    // target doubles as the "still bound" flag. It is null only after a previous unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_incomedetail = null;
    target.tv_year = null;
    target.tv_yearandmonth = null;
    target.tv_allincome = null;
    target.tv_alldeposit = null;
    target.tv_monthincome = null;

    // The listener is removed so the released view can no longer call tv_year() on the activity.
    view7f080395.setOnClickListener(null);
    view7f080395 = null;
  }
}
