/*
 * Binds MyScoreActivity's annotated views and its year-selector click handler from the activity's
 * layout, and unbind clears them. Each lookup throws, naming the field or method, if the id is
 * missing or the view type does not match.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  private View view7f0801d4;

  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyScoreActivity_ViewBinding(final MyScoreActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_monthlist = Utils.findRequiredViewAsType(source, R.id.rv_monthlist, "field 'rv_monthlist'", RecyclerView.class);
    target.tv_currentscore = Utils.findRequiredViewAsType(source, R.id.tv_currentscore, "field 'tv_currentscore'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_year, "method 'll_year'");
    // Keeps the ll_year view so unbind can detach its debounced click listener.
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_year();
      }
    });
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    // Nulling target first makes any second unbind call throw rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_monthlist = null;
    target.tv_currentscore = null;
    target.tv_year = null;

    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
  }
}
