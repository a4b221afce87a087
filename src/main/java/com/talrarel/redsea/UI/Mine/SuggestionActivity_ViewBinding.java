/*
 * Binds SuggestionActivity's title, image grid and text field from a view tree, and sends taps on
 * the confirm view to tv_confirm() through a debouncing listener. Construction does the binding,
 * and unbind() reverses it once.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  /**
   * Keeps the confirm view so unbind can remove its click listener.
   */
  private View view2131231516;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another type, naming the field in the message.
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.rv_gridview2 = Utils.findRequiredViewAsType(source, R.id.rv_gridview2, "field 'rv_gridview2'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.rv_gridview2 = null;
    target.et_content = null;

    view2131231516.setOnClickListener(null);
    view2131231516 = null;
  }
}
