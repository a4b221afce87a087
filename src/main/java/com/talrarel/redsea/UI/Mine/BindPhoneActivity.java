/*
 * Binds a new phone number in two steps: request an SMS code, then submit the phone with that
 * code. The code request sends the current time RSA-encrypted in one header and an MD5 of the JSON
 * body plus that time in another. On success the send label is locked for a 60-second countdown.
 * Confirming stores the phone locally, posts UpdateUserInfo and closes the screen. Both requests
 * show a loading indicator and hide it in either callback.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.Base64Utils;
import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.encrypt.MD5Util;
import com.Talrarel.summerbase.Utils.encrypt.RSAUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.eventBus.UpdateUserInfo;
import com.talrarel.redsea.R;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号: the new phone and its SMS code (type 3) are saved on the server, then
 * UpdateUserInfo(2) carries the phone.
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.et_phonenumber)
    ClearWriteEditText et_phonenumber;
    @BindView(R.id.et_verify)
    ClearWriteEditText et_verify;
    @BindView(R.id.tv_getvercode)
    TextView tv_getvercode;
    /**
     * Assigned on each successful code request; it drives the send label's text and enabled state.
     */
    private MyCountDownTimer timer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
    }

    @OnClick(R.id.tv_getvercode)
    public void tv_getvercode() {
        String phone = et_phonenumber.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        // isDigitsOnly rejects spaces, plus signs and dashes, so "138 0000" fails; the length is
        // not checked.
        if (TextUtils.isDigitsOnly(phone) == false) {
            showToast(R.string.phone_number_format_is_incorrect);
            return;
        }
        // One timestamp feeds both headers, so the encrypted time and the hash refer to the same
        // value.
        String time = String.valueOf(new Date().getTime());
        try {
            // Key loading and encryption happen before showLoading, so a failure here reaches the
            // catch with no loading indicator shown.
            InputStream is = mContext.getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(is);
            String timeEncrypt = Base64Utils.encode(RSAUtils.encryptData(time.getBytes(), publicKey));
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 3);
            String phoneJson = JsonUtil.toJSONString(map);
            showLoading();
            // phoneJson is sent as the data param and also hashed into the m header, so both must
            // use the same string.
            new RequestBean(UrlConstant.GET_VERCODE, 2001)
                    .addParam("data", phoneJson)
                    .addHead("sendTime", timeEncrypt)
                    .addHead("m", MD5Util.md5(phoneJson + "_" + time))
                    .setCallback(new SimpleCallBack() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            dismissLoading();
                            showToast(R.string.the_verification_code_has_been_sent);
                            // The label stays enabled while the request is pending and is disabled
                            // only once the code is sent.
                            tv_getvercode.setEnabled(false);
                            // Runs 60000 ms with 1000 ms ticks, and the label shows whole seconds
                            // by integer division: 59400 ms left shows "59s".
                            timer = new MyCountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_getvercode.setText(millisUntilFinished / 1000 + "s");
                                }

                                @Override
                                public void onFinish() {
                                    // Restores the original label and lets the user send again.
                                    tv_getvercode.setText("获取验证码");
                                    tv_getvercode.setEnabled(true);
                                }
                            };
                            timer.start();
                        }

                        @Override
                        public void onError(ResponseBean responseBean) {
                            dismissLoading();
                            showToast(responseBean.getMessage());
                        }
                    })
                    .request();
        } catch (Exception e) {
            // When the key file or encryption fails, no request is made and the exception message
            // is shown after "error".
            showToast("error" + e.getMessage());
        }
    }

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        // Only emptiness is checked here; the digit check applies only to the code request.
        String phone = et_phonenumber.getText().toString().trim();
        String vercode = et_verify.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        if (empty(vercode)) {
            showToast("验证码不能为空!");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validCode", vercode);
        new RequestBean(UrlConstant.POST_BIND_PHONE, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        showToast("手机号绑定成功");
                        // Saved before the event is posted and before finish, so the stored phone
                        // is updated even if nothing handles the event.
                        MMKVUtil.putString("phone", phone);
                        EventBus.getDefault().post(new UpdateUserInfo(2, phone));
                        finish();
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                })
                .request();
    }
}
