/*
 * Binds ViolationRecordActivity's single title field to a view under a root view. unbind() nulls
 * that field and throws if the binding was already cleared.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class ViolationRecordActivity_ViewBinding implements Unbinder {
  private ViolationRecordActivity target;

  /**
   * The decor view is the search root, so the content view must already be set or the title lookup
   * throws.
   */
  public ViolationRecordActivity_ViewBinding(ViolationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViolationRecordActivity_ViewBinding(ViolationRecordActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
  }

  @Override
  public void unbind() {
    ViolationRecordActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
  }
}
