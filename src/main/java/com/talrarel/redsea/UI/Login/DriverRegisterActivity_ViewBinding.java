/*
 * Connects a DriverRegisterActivity to the views of its layout. The constructor fills the
 * activity's title, four input fields, the code button and the checkbox, then attaches debounced
 * click handlers that call tv_getvercode, tv_login and tv_privace on the activity. The three
 * clicked views are kept in fields so that unbind can detach their listeners and clear every
 * reference it set. Each lookup is required, so a missing or wrongly typed view throws during
 * construction instead of leaving a null field.
 */
package com.talrarel.redsea.UI.Login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class DriverRegisterActivity_ViewBinding implements Unbinder {
  private DriverRegisterActivity target;

  /**
   * Kept only so unbind can remove the tv_login listener; the other two view fields do the same
   * for the code and privacy views.
   */
  private View view2131231557;

  private View view2131231543;

  private View view2131231593;

  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DriverRegisterActivity_ViewBinding(final DriverRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ClearWriteEditText.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", ClearWriteEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", ClearWriteEditText.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", ClearWriteEditText.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_getvercode, "field 'tv_getvercode' and method 'tv_getvercode'");
    target.tv_getvercode = Utils.castView(view, R.id.tv_getvercode, "field 'tv_getvercode'", TextView.class);
    view2131231543 = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_getvercode();
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login'");
    view2131231557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privace, "method 'tv_privace'");
    view2131231593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_privace();
      }
    });
  }

  @Override
  public void unbind() {
    DriverRegisterActivity target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.et_name = null;
    target.et_phonenumber = null;
    target.et_pwd = null;
    target.et_verify = null;
    target.tv_getvercode = null;
    target.check = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the released activity.
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231593.setOnClickListener(null);
    view2131231593 = null;
  }
}
