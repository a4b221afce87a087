/*
 * Deposit payment screen: init() loads the required deposit from the server and shows it, then the
 * user picks WeChat or offline payment and taps the pay button. WeChat payment fetches order data
 * from the server and hands a PayReq to the WeChat SDK, and the screen closes when a
 * PaySuccessEvent arrives on the EventBus. Offline payment opens UploadPaymentActivity, and the
 * screen closes when that activity returns an Intent carrying a non-empty pay_offline extra.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.WeChatPayBean;
import com.talrarel.redsea.Base.eventBus.PaySuccessEvent;
import com.talrarel.redsea.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDepActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.cb_offline)
    CheckBox cb_offline;
    /**
     * Holds the order parsed on the latest pay attempt; it is overwritten each time and is null
     * after a failed parse.
     */
    WeChatPayBean weChatPayBean;

    @OnClick(R.id.bt_gopay)
    public void bt_gopay() {
        // Any state other than WeChat being checked takes the offline branch. That includes both
        // boxes unchecked, which happens when the user clicks the checked box off.
        if (cb_wechat.isChecked()) {
            getWeChatPay();
        } else {
            Intent intent = new Intent(this, UploadPaymentActivity.class);
            // Request code 101 is not checked in onActivityResult, which reacts only to the
            // returned data.
            startActivityForResult(intent, 101);
        }

    }

    @OnClick(R.id.cb_wechat)
    public void cb_wechat() {
        // The two CheckBoxes behave as a pair: checking one clears the other, because they are
        // separate views rather than a RadioGroup.
        cb_offline.setChecked(false);
    }

    @OnClick(R.id.cb_offline)
    public void cb_offline() {
        cb_wechat.setChecked(false);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_paydep;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Passes true to initEventBus; the PaySuccess subscriber below depends on this activity
        // receiving EventBus posts.
        initEventBus(true);
        GetDeposit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the returned Intent carries a non-empty pay_offline extra. A
        // return with null data, such as the user backing out, keeps the screen open.
        if (data != null && !empty(data.getStringExtra("pay_offline"))) {
            finish();
        }
    }

    public void GetDeposit() {

        showLoading();
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // Status 1 means success and status 0 shows the server message. Any other
                        // status is ignored once the loading indicator is dismissed.
                        if (responseBean.getStatus() == 1) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBean.getResult());
                                // optInt yields 0 when the deposit key is missing or not a number.
                                // For a deposit of 500, both views show 500, the second inside the
                                // contract sentence.
                                tv_deposit.setText("" + jsonObject.optInt("deposit"));
                                tv_content.setText("合同约定,司机押金" + jsonObject.optInt("deposit") + "元");
                                // A zero deposit is not stored, so any needdeposit value saved
                                // earlier in MMKV is left unchanged.
                                if (jsonObject.optInt("deposit") != 0) {
                                    MMKVUtil.putInt("needdeposit", jsonObject.optInt("deposit"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (responseBean.getStatus() == 0) {
                            toast(responseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                }).request();
    }


    public void getWeChatPay() {
        showLoading();
        new RequestBean(UrlConstant.POST_WECHATPAY, 2001)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            // A null bean from GsonUtils.fromJson stops the attempt with a toast
                            // before any SDK call is made.
                            weChatPayBean = GsonUtils.fromJson(responseBean.getResult(), WeChatPayBean.class);
                            if (weChatPayBean == null) {
                                showToast("获取微信支付信息失败,请重试");
                                return;
                            }

                            // The same app id string is used to create the API, to register the
                            // app and to fill request.appId.
                            IWXAPI api = WXAPIFactory.createWXAPI(PayDepActivity.this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = weChatPayBean.getMchId();
                            // The package value is a fixed string. paySign is passed through
                            // unchanged, so the signature comes from the server over the values it
                            // returned.
                            request.packageValue = "Sign=WXPay";
                            request.prepayId = weChatPayBean.getPrePayId();
                            request.nonceStr = weChatPayBean.getNonceStr();
                            request.timeStamp = weChatPayBean.getTimeStamp();

                            request.sign = weChatPayBean.getPaySign();
                            // sendReq only hands the request to WeChat; the payment outcome does
                            // not come back through this callback. The screen stays open until a
                            // PaySuccessEvent arrives.
                            api.sendReq(request);

                        } else if (responseBean.getStatus() == 0) {
                            toast(responseBean.getMessage());

                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                }).request();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccess(PaySuccessEvent paySuccessEvent) {
        finish();
    }
}
