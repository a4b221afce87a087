/*
 * Connects UploadPaymentActivity's five view fields to views found under a root view. Taps on
 * iv_imageview and bt_uploadimg go through debouncing listeners to the activity methods of the
 * same names. unbind() clears the fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class UploadPaymentActivity_ViewBinding implements Unbinder {
  private UploadPaymentActivity target;

  /**
   * Kept so unbind() can detach the listener. bt_uploadimg has no activity field, so
   * btUploadimgClickView is its only handle.
   */
  private View ivImageviewClickView;

  private View btUploadimgClickView;

  public UploadPaymentActivity_ViewBinding(UploadPaymentActivity target) {
    // Searching from the decor view requires the activity's content view to be set first, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public UploadPaymentActivity_ViewBinding(final UploadPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_imageview, "field 'iv_imageview' and method 'iv_imageview'");
    target.iv_imageview = Utils.castView(view, R.id.iv_imageview, "field 'iv_imageview'", ImageView.class);
    ivImageviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_imageview();
      }
    });
    target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tv_bankname'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_cardnumber = Utils.findRequiredViewAsType(source, R.id.tv_cardnumber, "field 'tv_cardnumber'", TextView.class);
    // Looked up only to attach the click handler. A missing id throws, with the description string
    // naming the method.
    view = Utils.findRequiredView(source, R.id.bt_uploadimg, "method 'bt_uploadimg'");
    btUploadimgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_uploadimg();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps access to the fields after this.target is nulled. That null is also
    // what makes a repeated unbind() throw.
    UploadPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.iv_imageview = null;
    target.tv_bankname = null;
    target.tv_account = null;
    target.tv_cardnumber = null;

    ivImageviewClickView.setOnClickListener(null);
    ivImageviewClickView = null;
    btUploadimgClickView.setOnClickListener(null);
    btUploadimgClickView = null;
  }
}
