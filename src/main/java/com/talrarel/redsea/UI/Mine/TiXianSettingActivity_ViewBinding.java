/*
 * Binds the views of a TiXianSettingActivity to its fields with ButterKnife's lookup helpers and
 * routes taps on eight views to the activity methods of the same names. The constructor finds each
 * view under one root view and casts it to the field's type. For each clickable view it installs a
 * DebouncingOnClickListener and keeps the view in a private field. unbind() undoes this. It clears
 * the activity's twelve view fields, removes each stored listener and drops the stored views. It
 * may run only once per binding.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class TiXianSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a second unbind()
   * call is detected.
   */
  private TiXianSettingActivity target;

  /**
   * Each clickable view is also kept here so unbind() can still remove its listener after the
   * activity's own field has been nulled. tv_confirm has no activity field, so tvConfirmView is
   * the only reference to that view.
   */
  private View tvUploadwxpayView;

  private View tvGetvercodeView;

  private View rbBankView;

  private View rbAlipayView;

  private View rbWeixinView;

  private View tvInputailipayView;

  private View tvBankView;

  private View tvConfirmView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise every required lookup below throws.
   */
  public TiXianSettingActivity_ViewBinding(TiXianSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist under source with the expected type. findRequiredView throws
   * IllegalStateException quoting the description string when an id is missing, and castView
   * throws when the view has another type.
   */
  public TiXianSettingActivity_ViewBinding(final TiXianSettingActivity target, View source) {
    this.target = target;

    View view;
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.iv_wechatpay = Utils.findRequiredViewAsType(source, R.id.iv_wechatpay, "field 'iv_wechatpay'", GlideImageView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // The view is looked up once and used for both the field and the listener, so the field and
    // its click handler always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.tv_uploadwxpay, "field 'tv_uploadwxpay' and method 'tv_uploadwxpay'");
    target.tv_uploadwxpay = Utils.castView(view, R.id.tv_uploadwxpay, "field 'tv_uploadwxpay'", TextView.class);
    tvUploadwxpayView = view;
    // DebouncingOnClickListener drops any click that arrives before the previous debounced click
    // has been released on the main thread. A quick double tap therefore calls tv_uploadwxpay()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_uploadwxpay();
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getvercode, "field 'tv_getvercode' and method 'tv_getvercode'");
    target.tv_getvercode = Utils.castView(view, R.id.tv_getvercode, "field 'tv_getvercode'", TextView.class);
    tvGetvercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_getvercode();
      }
    });
    // Radio buttons get plain click listeners, not checked-change listeners. rb_bank() runs on
    // every tap, including a tap on a button that is already checked.
    view = Utils.findRequiredView(source, R.id.rb_bank, "field 'rb_bank' and method 'rb_bank'");
    target.rb_bank = Utils.castView(view, R.id.rb_bank, "field 'rb_bank'", RadioButton.class);
    rbBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rb_bank();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay' and method 'rb_alipay'");
    target.rb_alipay = Utils.castView(view, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    rbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rb_alipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin' and method 'rb_weixin'");
    target.rb_weixin = Utils.castView(view, R.id.rb_weixin, "field 'rb_weixin'", RadioButton.class);
    rbWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rb_weixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inputailipay, "field 'tv_inputailipay' and method 'tv_inputailipay'");
    target.tv_inputailipay = Utils.castView(view, R.id.tv_inputailipay, "field 'tv_inputailipay'", TextView.class);
    tvInputailipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_inputailipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tv_bank' and method 'tv_bank'");
    target.tv_bank = Utils.castView(view, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_bank();
      }
    });
    // tv_confirm is looked up only for its click handler. The activity has no field for it, as the
    // description string shows.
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
    // The local copy lets the activity's fields be cleared after this.target has already been set
    // to null.
    TiXianSettingActivity target = this.target;
    // A second unbind() fails fast here instead of calling setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields sees null.
    target.id_title = null;
    target.iv_wechatpay = null;
    target.iv_arrow = null;
    target.tv_uploadwxpay = null;
    target.tv_phone = null;
    target.et_verify = null;
    target.tv_getvercode = null;
    target.rb_bank = null;
    target.rb_alipay = null;
    target.rb_weixin = null;
    target.tv_inputailipay = null;
    target.tv_bank = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity. The
    // views then no longer keep the activity reachable.
    tvUploadwxpayView.setOnClickListener(null);
    tvUploadwxpayView = null;
    tvGetvercodeView.setOnClickListener(null);
    tvGetvercodeView = null;
    rbBankView.setOnClickListener(null);
    rbBankView = null;
    rbAlipayView.setOnClickListener(null);
    rbAlipayView = null;
    rbWeixinView.setOnClickListener(null);
    rbWeixinView = null;
    tvInputailipayView.setOnClickListener(null);
    tvInputailipayView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
