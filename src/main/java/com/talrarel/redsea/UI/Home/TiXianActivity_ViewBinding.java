/*
 * Looks up the views of TiXianActivity's layout, stores them in the activity's fields, and sends
 * clicks on tv_confirm to the activity's tv_confirm() method, following ButterKnife's Unbinder
 * contract. The constructor does all the lookups at once, and unbind() undoes them. Each lookup is
 * a "required" find, so a missing id or a view of the wrong class fails during binding rather than
 * leaving a null field.
 */
package com.talrarel.redsea.UI.Home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  /**
   * Holds the confirm view so unbind() can remove the listener that the constructor attached.
   */
  private View tvConfirmView;

  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TiXianActivity_ViewBinding(TiXianActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.ll_bank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'll_bank'", LinearLayout.class);
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.tv_bankcontent = Utils.findRequiredViewAsType(source, R.id.tv_bankcontent, "field 'tv_bankcontent'", TextView.class);
    target.tv_alipaycontent = Utils.findRequiredViewAsType(source, R.id.tv_alipaycontent, "field 'tv_alipaycontent'", TextView.class);
    target.iv_wechatpay = Utils.findRequiredViewAsType(source, R.id.iv_wechatpay, "field 'iv_wechatpay'", GlideImageView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
    tvConfirmView = view;
    // The debouncing listener filters rapid repeat clicks, so one quick double tap does not call
    // tv_confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    TiXianActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;
    target.ll_bank = null;
    target.ll_alipay = null;
    target.ll_wechat = null;
    target.tv_bankcontent = null;
    target.tv_alipaycontent = null;
    target.iv_wechatpay = null;
    target.et_money = null;
    target.tv_tip = null;

    // Detaching the listener drops the anonymous class, which holds a reference to the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
