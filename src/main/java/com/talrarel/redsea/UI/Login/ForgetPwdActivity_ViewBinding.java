/*
 * Connects a ForgetPwdActivity to its layout. It assigns the title, the phone, password and code
 * inputs and the code button, and routes debounced clicks on the code, submit and privacy views to
 * tv_getvercode, tv_login and tv_privace. Every lookup is required and throws if a view is absent
 * or of the wrong type, so the layout must be in place first. unbind reverses all of this once: it
 * nulls the activity fields, removes the three listeners and drops the kept views.
 */
package com.talrarel.redsea.UI.Login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Remembers the code button so that unbind can detach its click listener.
   */
  private View view2131231543;

  private View view2131231557;

  private View view2131231593;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, which holds the content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", ClearWriteEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", ClearWriteEditText.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", ClearWriteEditText.class);
    // The code button is both stored in the activity and clickable, so one lookup feeds both uses.
    view = Utils.findRequiredView(source, R.id.tv_getvercode, "field 'tv_getvercode' and method 'tv_getvercode'");
    target.tv_getvercode = Utils.castView(view, R.id.tv_getvercode, "field 'tv_getvercode'", TextView.class);
    view2131231543 = view;
    // Debounced, so a click that arrives before an earlier debounced click has been handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_getvercode();
      }
    });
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
    ForgetPwdActivity target = this.target;
    // A cleared target means unbind has already run; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.et_phonenumber = null;
    target.et_pwd = null;
    target.et_verify = null;
    target.tv_getvercode = null;

    // Detaching the listeners first means the views can no longer call a released activity.
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231593.setOnClickListener(null);
    view2131231593 = null;
  }
}
