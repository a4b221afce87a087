/*
 * Connects ChooseDriverActivity's annotated fields and its search click to views. The constructor
 * looks up each required view by id, casts it and stores it on the activity. It also routes
 * tv_search clicks through a debouncing listener to target.tv_search(). unbind reverses all of
 * this by clearing those fields and the listener.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class ChooseDriverActivity_ViewBinding implements Unbinder {
  private ChooseDriverActivity target;

  private View tvSearchView;

  public ChooseDriverActivity_ViewBinding(ChooseDriverActivity target) {
    // With no explicit root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDriverActivity_ViewBinding(final ChooseDriverActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_driverlist = Utils.findRequiredViewAsType(source, R.id.rv_driverlist, "field 'rv_driverlist'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'tv_search'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDriverActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_driverlist = null;
    target.et_search = null;

    // Removing the listener and dropping tvSearchView stop the button from calling tv_search on
    // the activity after unbinding.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
