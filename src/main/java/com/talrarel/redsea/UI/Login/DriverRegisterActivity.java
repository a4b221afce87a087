/*
 * Registers a new account from a name, phone number, password and SMS code. getVerCode checks the
 * phone and requests a code with an encrypted-time header and a digest header. It then starts a
 * 60-second countdown that locks the code button through getValidcodeEnable. Register validates
 * the inputs in turn, posts them with the password passed through shaEnc512, and on status 1
 * returns the phone and plain password with result code 11. The timer is shared by the countdown
 * and onDestroy, which cancels it.
 */
package com.talrarel.redsea.UI.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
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

public class DriverRegisterActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.et_phonenumber)
    ClearWriteEditText et_phonenumber;
    @BindView(R.id.tv_getvercode)
    TextView tv_getvercode;
    @BindView(R.id.et_pwd)
    ClearWriteEditText et_pwd;
    @BindView(R.id.et_verify)
    ClearWriteEditText et_verify;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.et_name)
    ClearWriteEditText et_name;

    /**
     * Cleared by the countdown's ticks and set again when it finishes; while false, getVerCode
     * returns without a toast or a request.
     */
    boolean getValidcodeEnable = true;
    private MyCountDownTimer timer;
    /**
     * Allows 6 to 20 characters of any kind; for example "abc12" (5) fails and "abc123" passes.
     */
    String pw_pattern2 = "^[0-9A-Za-z_\\W]{6,20}$";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_driverregister;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        if(getIntent()!=null){
            // Reads the optional "phone" extra; getStringExtra yields null when the starter did
            // not set it, as with AllTimeDriverRegisterActivity's title switch.
            et_phonenumber.setText(getIntent().getStringExtra("phone"));
        }
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                finish();
            }
            @Override
            public void onClickTvRightListener() {
                super.onClickTvRightListener();
                // The switch carries the trimmed phone and finishes this screen, so only one
                // registration screen stays on the stack.
                Intent intent = new Intent(DriverRegisterActivity.this, AllTimeDriverRegisterActivity.class);
                intent.putExtra("phone",et_phonenumber.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });

    }
    @OnClick(R.id.tv_getvercode)
    public void tv_getvercode(){
        getVerCode();
    }
    @OnClick(R.id.tv_login)
    public void tv_login(){
        Register();
    }
    @OnClick(R.id.tv_privace)
    public void tv_privace(){
        String url = "http://app.example/privacy_agreement.html";
        MyWebActivity.startActivity(this, getResources().getString(R.string.privacy_title), url);
    }

    public void getVerCode() {
        String phone = et_phonenumber.getText().toString().trim();
        // Checks run in order: empty, then digits only, then the cooldown; there is no length
        // check, so "123" passes on to the request.
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
        } else if (!TextUtils.isDigitsOnly(phone)) {
            showToast(R.string.phone_number_format_is_incorrect);
        } else if (!getValidcodeEnable) {
            return;
        } else {
            // Milliseconds since the epoch as a decimal string; the same string is encrypted into
            // sendTime and appended to the digest input, so both headers describe one moment.
            String time = String.valueOf(new Date().getTime());
            try {
                // Loading the key, encrypting and serializing all sit in the try, so a failure in
                // any of them shows an "error" toast and sends nothing.
                InputStream is = mContext.getAssets().open("rsa_public_key.pem");
                PublicKey publicKey = RSAUtils.loadPublicKey(is);
                String timeEncrypt = Base64Utils.encode(RSAUtils.encryptData(time.getBytes(), publicKey));
                HashMap<String,Object> map = new HashMap<>();
                map.put("phone",phone);
                map.put("type",1);
                // HashMap key order is unspecified, but the same phoneJson string goes into both
                // the data param and the digest, so the two always agree.
                String phoneJson = JsonUtil.toJSONString(map);

                // The digest input is the JSON, an underscore and the time; for example, a JSON
                // string J and a time of 1000 give J_1000.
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
                                // Cancelling an earlier countdown first keeps two timers from
                                // writing to the same button.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                // Runs 60000 ms with 1000 ms ticks; integer division truncates, so
                                // 59500 ms left shows "59s".
                                timer = new MyCountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tv_getvercode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                                        tv_getvercode.setEnabled(false);
                                        getValidcodeEnable = false;
                                    }

                                    @Override
                                    public void onFinish() {
                                        // On finish the label, the enabled state and the flag are
                                        // all restored, so the button can be pressed again.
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
    }

    /**
     * Checks name, phone, digits, password, length, code and the agreement box in that order; the
     * first failure shows a message and returns before showLoading, so no spinner is left up.
     */
    public void Register(){
        String username = et_name.getText().toString().trim();
        if(empty(username)){
            showToast("请输入姓名");
            return;
        }
        String phone = et_phonenumber.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        if (!TextUtils.isDigitsOnly(phone)) {
            showToast(R.string.phone_number_format_is_incorrect);
            return;
        }
        // The empty case is tested before the pattern so it gets its own message rather than the
        // length message.
        if (et_pwd.getText().toString().trim().length() == 0) {
            toast("请输入密码");
            return;
        }
        // Because of the pattern, this is a pure length check on the trimmed text that is sent.
        if (!et_pwd.getText().toString().trim().matches(pw_pattern2)) {
            toast("密码请输入6－20位字符");
            return;
        }
        String vercode = et_verify.getText().toString().trim();
        if (empty(vercode)) {
            showToast("验证码不能为空!");
            return;
        }
        if (!check.isChecked()) {
            showToast("请勾选我已阅读并同意遵守《服务条款》");
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", username);
        map.put("phone", phone);
        // Only the shaEnc512 output is sent; the plain trimmed password is kept for the result
        // intent below.
        map.put("pwd", CommonUtils.shaEnc512(et_pwd.getText().toString().trim()));
        map.put("validCode",vercode);
        String phoneJson = JsonUtil.toJSONString(map);
        // The JSON goes as the request body, and unlike getVerCode, no sendTime or m headers are
        // added.
        new RequestBean(UrlConstant.POST_REGISTER, 2001)
                .setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        dismissDialog();
                        // Status 1 finishes with a result, 0 shows the server message, and any
                        // other status leaves the screen as it is.
                        if (result.getStatus() == 1) {
                            toast("注册成功");
                            Intent intent = new Intent();
                            intent.putExtra("phone",phone);
                            intent.putExtra("pwd",et_pwd.getText().toString().trim());
                            // The caller receives result code 11 with "phone" and the plain "pwd",
                            // which is re-read from the field at this point.
                            setResult(11,intent);
                            finish();
                        }else if(result.getStatus() == 0){
                            toast(result.getMessage());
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
        // Cancelling here stops later ticks from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
