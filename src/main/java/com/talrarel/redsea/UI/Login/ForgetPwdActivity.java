/*
 * Lets a user reset a password using a phone verification code. getVerCode checks the phone,
 * RSA-encrypts the current time with a public key read from the assets, and requests a code. On
 * success it starts a 60-second countdown that locks the code button through the shared timer and
 * getValidcodeEnable. ResetPwd checks phone, password and code, then sends a SHA-512 hash of the
 * password. On success it either returns the phone to the caller or clears the session and opens
 * the login screen, depending on forgetpwdflag.
 */
package com.talrarel.redsea.UI.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.AppManager;
import com.Talrarel.summerbase.Utils.Base64Utils;
import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.Utils.CommonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.Utils.encrypt.MD5Util;
import com.Talrarel.summerbase.Utils.encrypt.RSAUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面描述：找回密码重置密码
 */

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.et_phonenumber)
    ClearWriteEditText et_phonenumber;

    @BindView(R.id.et_pwd)
    ClearWriteEditText et_pwd;

    @BindView(R.id.et_verify)
    ClearWriteEditText et_verify;


    @BindView(R.id.tv_getvercode)
    TextView tv_getvercode;
    /**
     * Only one countdown exists at a time: each successful request replaces it, and onDestroy
     * cancels it so it stops ticking after the screen is gone.
     */
    private MyCountDownTimer timer;

    /**
     * Read from the "forgetpwd" extra and defaults to false. It decides whether a successful reset
     * returns to the caller or logs the user out.
     */
    boolean forgetpwdflag=false;

    @OnClick(R.id.tv_getvercode)
    public void tv_getvercode() {
        getVerCode();
    }

    @OnClick(R.id.tv_login)
    public void tv_login() {
        ResetPwd();
    }

    @OnClick(R.id.tv_privace)
    public void tv_privace() {
        String url = "http://app.example/privacy_agreement.html";
        MyWebActivity.startActivity(this, getResources().getString(R.string.privacy_title),url);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Prefills the phone from the "phone" extra, so a caller can pass on the number the user
        // already typed.
        if (getIntent() != null) {
            et_phonenumber.setText(getIntent().getStringExtra("phone"));
            forgetpwdflag=getIntent().getBooleanExtra("forgetpwd",false);
        }
        // The right title text switches to AllTimeDriverRegisterActivity, passing the trimmed
        // phone, and closes this screen so back does not return here.
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                finish();
            }

            @Override
            public void onClickTvRightListener() {
                super.onClickTvRightListener();
                Intent intent=new Intent(ForgetPwdActivity.this,AllTimeDriverRegisterActivity.class);
                intent.putExtra("phone",et_phonenumber.getText().toString().trim());
                startActivity(intent);
                finish();

            }
        });
    }


    /**
     * Set to false on each countdown tick and back to true on finish. While it is false,
     * getVerCode returns without a message.
     */
    boolean getValidcodeEnable = true;
    public void getVerCode() {
        String phone = et_phonenumber.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        // Accepts only digit characters, so a number such as "+8613800000000" is rejected; the
        // empty case is already caught above.
        if (TextUtils.isDigitsOnly(phone) == false) {
            showToast(R.string.phone_number_format_is_incorrect);
            return;
        }
        if (getValidcodeEnable == false) {
            return;
        }
        // The same millisecond string is encrypted into sendTime and also goes into the m hash, so
        // both headers describe one instant.
        String time = String.valueOf(new Date().getTime());
        try {
            // Reading the key or encrypting can fail before showLoading runs; any exception lands
            // in the catch below, which shows only a toast.
            InputStream is = mContext.getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(is);
            String timeEncrypt = Base64Utils.encode(RSAUtils.encryptData(time.getBytes(), publicKey));
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 2);
            String phoneJson = JsonUtil.toJSONString(map);
            // The m header is the MD5 of the data parameter, an underscore and the plain time
            // string, all built from the values sent in this request.
            String header_m = phoneJson + "_" + time;
            showLoading();
            new RequestBean(UrlConstant.GET_VERCODE, 2001)
                    .addParam("data", phoneJson)
                    .addHead("sendTime", timeEncrypt)
                    .addHead("m", MD5Util.md5(header_m))
                    .setCallback(new SimpleCallBack() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            dismissLoading();
                            showToast(R.string.the_verification_code_has_been_sent);
                            et_verify.requestFocus();
                            // Cancels any countdown still running before a new one starts, so two
                            // timers never write to the button.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // Counts 60000 ms in 1000 ms steps. millisUntilFinished / 1000 gives
                            // the whole seconds left, so 45300 ms shows "45s".
                            timer = new MyCountDownTimer(60000,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_getvercode.setText(millisUntilFinished / 1000 + "s");
                                    tv_getvercode.setEnabled(false);
                                    getValidcodeEnable = false;
                                }

                                @Override
                                public void onFinish() {
                                    // Restores the button label, enables the button and lifts the
                                    // lock so another code can be requested.
                                    tv_getvercode.setText("获取验证码");
                                    tv_getvercode.setEnabled(true);
                                    getValidcodeEnable = true;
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
            showToast("error" + e.getMessage());
        }
    }
    /**
     * Every character is either a word character or \W, so the class admits any character. The
     * pattern therefore checks only the length: "abc12" (5) fails, while "abc123" (6) passes.
     */
    String pw_pattern2 = "^[0-9A-Za-z_\\W]{6,20}$";
    public void ResetPwd(){
        String phone = et_phonenumber.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        if (TextUtils.isDigitsOnly(phone) == false) {
            showToast(R.string.phone_number_format_is_incorrect);
            return;
        }
        String pwd = et_pwd.getText().toString().trim();
        // An empty password gets its own message before the length rule is applied.
        if (pwd.length() == 0) {
            toast("请输入密码");
            return;
        }
        // The pattern is tested on the trimmed text, the password that is sent.
        if (pwd.matches(pw_pattern2)){

        }else{
            toast("密码请输入6－20位字符");
            return;
        }
        String vercode = et_verify.getText().toString().trim();
        if (empty(vercode)) {
            showToast("验证码不能为空!");
            return;
        }

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Only the SHA-512 hash of the trimmed password is put in the map; the plain text is never
        // sent.
        map.put("pwd", CommonUtils.shaEnc512(et_pwd.getText().toString().trim()));
        map.put("validCode", vercode);
        String phoneJson = JsonUtil.toJSONString(map);
        // Unlike the code request, this sends the JSON as the body and adds no sendTime or m
        // headers.
        new RequestBean(UrlConstant.POST_RESETPWD, 2001)
                .setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissDialog();
                        // Status 1 means success and status 0 shows the server message; any other
                        // status shows nothing.
                        if (responseBean.getStatus() == 1) {
                            // When opened from the forgot-password flow, the phone is handed back
                            // with result code 0. Otherwise every activity is finished, the token
                            // is emptied and the login screen is opened.
                            if (forgetpwdflag==true) {
                                toast("密码重置成功");
                                Intent intent = new Intent();
                                // phone is the trimmed value read when ResetPwd started, not
                                // re-read from the field.
                                intent.putExtra("phone", phone);
                                setResult(0, intent);
                                finish();
                            }else{
                                toast("密码修改成功,请重新登录");
                                AppManager.getAppManager().finishAllActivity();
                                MyBaseApplication.setToken("");
                                Intent intent = new Intent(ForgetPwdActivity.this, LoginActivitybackup.class);
                                startActivity(intent);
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
                })
                .request();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from touching tv_getvercode after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
