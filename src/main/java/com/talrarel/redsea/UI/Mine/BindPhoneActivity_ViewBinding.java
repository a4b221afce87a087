/*
 * Binds the phone screen: fills the title, both inputs and the send-code label, and routes taps on
 * the send-code label and the confirm button to the activity. unbind clears all four fields and
 * both listeners, and it can run only once.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvGetvercodeView;

  private View tvConfirmView;

  /**
   * Resolves views from the activity window, so it must be called after the content view is set.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", ClearWriteEditText.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", ClearWriteEditText.class);
    // One lookup serves two roles: the view becomes the tv_getvercode field and also gets the
    // click listener, so the field and the tap target are the same object.
    view = Utils.findRequiredView(source, R.id.tv_getvercode, "field 'tv_getvercode' and method 'tv_getvercode'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.tv_getvercode = Utils.castView(view, R.id.tv_getvercode, "field 'tv_getvercode'", TextView.class);
    tvGetvercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_getvercode();
      }
    });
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.et_phonenumber = null;
    target.et_verify = null;
    target.tv_getvercode = null;

    // Only the two clickable views are tracked separately, since the other views have no listener
    // to remove.
    tvGetvercodeView.setOnClickListener(null);
    tvGetvercodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
