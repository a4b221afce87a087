/*
 * Binds the bank-settings screen: fills the title and three text fields from the view tree and
 * sends confirm taps to tv_confirm. unbind clears those fields and the confirm listener, and a
 * second call throws.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class BankSettingActivity_ViewBinding implements Unbinder {
  private BankSettingActivity target;

  private View tvConfirmView;

  public BankSettingActivity_ViewBinding(BankSettingActivity target) {
    // Reads views from the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public BankSettingActivity_ViewBinding(final BankSettingActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.et_bankname = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'et_bankname'", EditText.class);
    target.et_bankno = Utils.findRequiredViewAsType(source, R.id.et_bankno, "field 'et_bankno'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // Only the confirm view is kept, because it is the only one with a listener to detach later.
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
    BankSettingActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.et_bankname = null;
    target.et_bankno = null;
    target.et_name = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
