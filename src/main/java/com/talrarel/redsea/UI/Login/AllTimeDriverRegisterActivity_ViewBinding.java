/*
 * Assigns the activity's title and phone-input fields from the layout and forwards clicks on the
 * tv_login view to tv_login(), keeping that view so unbind can detach it. The one-argument
 * constructor searches the window's decor view, and unbind nulls what was set and throws if called
 * twice.
 */
package com.talrarel.redsea.UI.Login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class AllTimeDriverRegisterActivity_ViewBinding implements Unbinder {
  private AllTimeDriverRegisterActivity target;

  private View tvLoginView;

  public AllTimeDriverRegisterActivity_ViewBinding(AllTimeDriverRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllTimeDriverRegisterActivity_ViewBinding(final AllTimeDriverRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login'");
    tvLoginView = view;
    // The listener captures the final target parameter, which is why unbind must remove it for the
    // button to stop holding the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login();
      }
    });
  }

  @Override
  public void unbind() {
    AllTimeDriverRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.et_phonenumber = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
