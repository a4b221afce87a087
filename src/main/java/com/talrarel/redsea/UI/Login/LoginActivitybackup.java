/*
 * Drives an SMS-code login screen: on start it skips straight to the main screen when a token is
 * already stored, otherwise it pre-fills the phone number, checks for an app update and shows the
 * privacy agreement. Requesting a code sends the phone number with a timestamp header encrypted by
 * a public key loaded from assets, plus an MD5 digest header, then starts a 60-second countdown
 * that blocks further requests. Logging in posts phone, code, city, converted coordinates and an
 * optional push token; the response status picks between saving the user and opening the main
 * screen, or opening registration. Registration, password reset and the registration redirect all
 * start with request code 101, and their returned phone number is written back into the phone
 * field.
 */
package com.talrarel.redsea.UI.Login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.Base64Utils;
import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.SystemUtil;
import com.Talrarel.summerbase.Utils.encrypt.MD5Util;
import com.Talrarel.summerbase.Utils.encrypt.RSAUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.Utils.permission.RuntimeRationale;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.User;
import com.talrarel.redsea.Base.bean.VersionBean;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Base.Constant;
import com.talrarel.redsea.Utils.View.AgreementPopWindow;
import com.talrarel.redsea.Utils.BaseMapActivity;
import com.talrarel.redsea.Utils.MapUntils;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;
import com.talrarel.redsea.Utils.update.UpdateActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivitybackup extends BaseMapActivity {


    @BindView(R.id.et_phonenumber)
    ClearWriteEditText et_phonenumber;
    @BindView(R.id.et_verify)
    EditText et_verify;
    /**
     * Countdown shown on the code button; kept so a new send can cancel the previous one and
     * onDestroy can stop it.
     */
    private MyCountDownTimer timer;
    @BindView(R.id.tv_getvercode)
    TextView tv_getvercode;
    /**
     * Guards getVerCode against resending; it turns false on the first countdown tick and back to
     * true when the countdown ends.
     */
    boolean getValidcodeEnable = true;

    @OnClick(R.id.tv_test1)
    public void tv_test1() {
        GoDriverRegisterActivity();
    }

    @OnClick(R.id.tv_test2)
    public void tv_test2() {
        GoDriverDataActivity();
    }

    @OnClick(R.id.tv_getvercode)
    public void tv_getvercode() {
        getVerCode();
    }

    @OnClick(R.id.tv_privace)
    public void tv_privace() {
        // The title comes from string resources; the page itself is shown by MyWebActivity.
        String url = "http://app.example/privacy_agreement.html";
        MyWebActivity.startActivity(this, getResources().getString(R.string.privacy_title), url);
    }


    @OnClick(R.id.tv_register)
    public void tv_register() {
        Intent intent = new Intent(LoginActivitybackup.this, DriverRegisterActivity.class);
        // The trimmed phone text, possibly empty, is passed on so the next screen can prefill it;
        // the screen's returned phone lands in onActivityResult.
        intent.putExtra("phone", et_phonenumber.getText().toString().trim());
        startActivityForResult(intent, 101);

    }

    @OnClick(R.id.tv_forgetpwd)
    public void tv_forgetpwd() {
        Intent intent = new Intent(LoginActivitybackup.this, ForgetPwdActivity.class);
        intent.putExtra("phone", et_phonenumber.getText().toString().trim());
        // The extra flag tells the opened screen it is being used for a password reset.
        intent.putExtra("forgetpwd", true);
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.tv_login)
    public void tv_login() {
        Login();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The permission request runs before the token check, so it is issued even when the
        // activity immediately moves on to MainActivity.
        requestNeedPermission();
        if (!empty(MyBaseApplication.getToken())) {
            startActivity(MainActivity.class);
            finish();
        } else {
            // The extra must equal the exact string "losttoken" for the offline notice to appear;
            // the confirm handler is empty, so the popup only informs.
            if ("losttoken".equals(getIntent().getStringExtra("losttoken"))) {
                new XPopup.Builder(LoginActivitybackup.this).asConfirm("下线通知", "您已在别处登录或者登录过期,如非本人操作,请尽快修改密码", "", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, null, true).show();
            }

            // A phone number saved by a previous successful login takes the field; the permission
            // callback may overwrite it later with the SIM line number.
            if (!TextUtils.isEmpty(MMKVUtil.getString("phone"))) {
                et_phonenumber.setText(MMKVUtil.getString("phone"));

            }
            Location();
            checkversion();
            // Until the privacy agreement is accepted it covers the form; cancel closes the app.
            if (!MMKVUtil.getBoolean(Constant.KEY.Read_Privacy)) {
                AgreementPopWindow agreementPopWindow = new AgreementPopWindow(this);
                // Only the confirm button records acceptance, so the agreement reappears on every
                // launch until it is confirmed.
                agreementPopWindow.setConfirmClickListener(v -> MMKVUtil.putBoolean(Constant.KEY.Read_Privacy, true));
                // Posting to the decor view delays showing the popup until the window has been
                // attached, which showing an anchored popup needs.
                getWindow().getDecorView().post(() -> agreementPopWindow.showPopupWindow2(getWindow().getDecorView()));
            }
        }

    }

    public void checkversion() {
        // The installed build's versionCode is compared with the server value; an update screen
        // opens only when the server value is strictly greater.
        int currentcode = SystemUtil.getPackageInfo(MyBaseApplication.getInstance().getApplicationContext()).versionCode;
        new RequestBean(UrlConstant.GET_VERSION, 2000)
                .addParam("deviceTag", "1")
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        VersionBean versionBean = GsonUtils.fromJson(responseBean.getResult(), VersionBean.class);
                        // A null bean or null version code means the response is ignored, so a
                        // malformed result never opens the update screen.
                        if (versionBean != null && versionBean.getVersionCode() != null) {
                            if (versionBean.getVersionCode() > currentcode) {
                                Intent intent = new Intent(LoginActivitybackup.this, UpdateActivity.class);
                                intent.putExtra("apk", versionBean.getAutoUpdateUrl());
                                // Passes the server's force-update value through unchanged;
                                // UpdateActivity decides how to treat it.
                                intent.putExtra("qiangzhi", versionBean.getForceUpdate());
                                intent.putExtra("message", versionBean.getVersionContent());
                                intent.putExtra("versionename", versionBean.getVersion());
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        showToast(responseBean.getMessage());
                    }
                })
                .request();
    }

    @Override
    protected void initImmersion() {
        super.initImmersion();
        // ll_rootview is treated as the title bar so its content is padded below the status bar,
        // and dark status bar icons are requested.
        ImmersionBar.with(this).titleBar(R.id.ll_rootview).statusBarDarkFont(true).init();
    }

    public void GoDriverDataActivity() {
        startActivity(new Intent(LoginActivitybackup.this, DriverDataActivity.class));
    }

    public void GoDriverRegisterActivity() {
        startActivity(new Intent(LoginActivitybackup.this, DriverRegisterActivity.class));
    }


    private void requestNeedPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.READ_PHONE_STATE, Permission.READ_PHONE_NUMBERS)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        // getLine1Number can return null, or an empty string when the SIM does not
                        // expose the number; only null is filtered here.
                        String phoneN = tm.getLine1Number();
                        if (phoneN != null) {
                            //不要国家码
                            et_phonenumber.setText("" + phoneN.replace("+86", ""));

                        }
                    }


                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        // 这些权限被用户总是拒绝。
                        if (AndPermission.hasAlwaysDeniedPermission(LoginActivitybackup.this, permissions)) {
                            // 这些权限被用户总是拒绝，弹窗提示用户去设置里设置
                            showSettingDialog(LoginActivitybackup.this, permissions);
                        } else {
                            // 退出软件
                            finish();
                        }

                    }
                })
                .start();
    }

    @Override
    public void showSettingDialog(final Context context, final List<String> permissions) {
        // Permission ids are turned into readable names and joined one per line into the message
        // resource.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        // The dialog cannot be dismissed by back or outside taps; the user must pick settings or
        // cancel.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(LoginActivitybackup.this)
                                .runtime()
                                .setting()
                                .start(888);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }


    public void getVerCode() {
        String phone = et_phonenumber.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        // isDigitsOnly rejects spaces, "+" and dashes, so "+86 138..." fails while a bare number
        // of any length passes.
        if (!TextUtils.isDigitsOnly(phone)) {
            showToast(R.string.phone_number_format_is_incorrect);
            return;
        }
        // Returns silently while a countdown runs, after the input checks, so invalid input still
        // shows its message.
        if (!getValidcodeEnable) {
            return;
        }
        // The same millisecond timestamp feeds both headers, so they always describe one request.
        String time = String.valueOf(new Date().getTime());
        try {
            // The key file is read from assets on every request; any I/O or key error lands in the
            // catch below and is shown as a toast.
            InputStream is = mContext.getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(is);
            String timeEncrypt = Base64Utils.encode(RSAUtils.encryptData(time.getBytes(), publicKey));
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 0);
            String phoneJson = JsonUtil.toJSONString(map);
            // For example phoneJson {"phone":"13800000000","type":0} and time 1700000000000 give
            // the digest input phoneJson + "_" + "1700000000000"; HashMap key order is not fixed,
            // but the same string is both sent as data and hashed.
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
                            // A previous countdown is cancelled before a new one replaces it, so
                            // two timers never update the button at once.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timer = new MyCountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Whole seconds left are shown; for 45300 ms left integer
                                    // division gives "45s".
                                    tv_getvercode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                                    // Disabling the button on every tick keeps it disabled for the
                                    // whole countdown, and the flag blocks code paths that call
                                    // getVerCode directly.
                                    tv_getvercode.setEnabled(false);
                                    getValidcodeEnable = false;

                                }

                                @Override
                                public void onFinish() {
                                    // Restores the default button label and re-enables both the
                                    // button and getVerCode.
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
            // Only errors thrown while building the request are caught here; network failures
            // arrive through onError.
            showToast("error" + e.getMessage());
        }
    }


    /**
     * 登录
     */
    public void Login() {
        String phone = et_phonenumber.getText().toString().trim();
        String vercode = et_verify.getText().toString().trim();
        if (empty(phone)) {
            showToast(R.string.phone_cannot_be_null);
            return;
        }
        if (!TextUtils.isDigitsOnly(phone)) {
            showToast(R.string.phone_number_format_is_incorrect);
            return;
        }
        if (empty(vercode)) {
            showToast("验证码不能为空!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validCode", vercode);
        map.put("city", city);
        // A latitude of exactly 0 is taken to mean no location fix, so the values are sent
        // unconverted as zero.
        if (phonelat != 0) {
            // The conversion takes and returns "longitude,latitude", so index 0 is longitude and
            // index 1 latitude; the converted values overwrite the inherited fields.
            String latlng = MapUntils.gaoDeToBaiDu(phonelong + "," + phonelat);
            phonelat = Double.parseDouble(latlng.split(",")[1]);
            phonelong = Double.parseDouble(latlng.split(",")[0]);
        }

        map.put("latitude", phonelat);
        map.put("longitude", phonelong);
        String pushToken = MMKVUtil.getString("pushToken");

        // pushFlag is stored as 2 when a push token is sent with the login and 1 when none is
        // available.
        if (notEmpty(pushToken)) {
            MMKVUtil.putInt("pushFlag", 2);
            map.put("pushToken", pushToken);
        } else {
            MMKVUtil.putInt("pushFlag", 1);
        }
        String phoneJson = JsonUtil.toJSONString(map);

        showLoading();

        // Unlike the code request, the JSON is sent as the raw body with no encrypted headers.
        new RequestBean(UrlConstant.POST_SMS_LOGIN, 2001)
                .setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // The result is parsed before the status check, so it is only read in the
                        // status 1 branch.
                        User user = GsonUtils.fromJson(responseBean.getResult(), User.class);
                        if (responseBean.getStatus() == 1) {//存在用户，登录成功
                            // A missing head image leaves any previously stored URL in place,
                            // while id, phone and name are always overwritten.
                            if (user.getHeadImage() != null) {
                                MMKVUtil.putString("headimgurl", user.getHeadImage());
                            }
                            MMKVUtil.putString("AccountId", user.getId());
                            MMKVUtil.putString("phone", user.getPhone());
                            MMKVUtil.putString("name", user.getName());
                            // Setting the token is what makes init skip this screen on the next
                            // launch.
                            MyBaseApplication.setToken(user.getToken());

                            startActivity(MainActivity.class);
                            finish();
                        } else if (responseBean.getStatus() == 1002) {//不存在用户，跳转到注册
                            // Status 1002 means no account exists; the token is cleared and
                            // registration opens with the entered phone.
                            MyBaseApplication.setToken("");
                            showToast(responseBean.getMessage());

                            Intent intent = new Intent(LoginActivitybackup.this, DriverRegisterActivity.class);
                            intent.putExtra("phone", phone);
                            startActivityForResult(intent, 101);
                        } else {
                            MyBaseApplication.setToken("");

                            showToast(responseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());

                        // The same 1002 redirect is repeated here because that status may arrive
                        // through the error callback instead of success.
                        if (responseBean.getStatus() == 1002) {
                            MyBaseApplication.setToken("");
                            Intent intent = new Intent(LoginActivitybackup.this, DriverRegisterActivity.class);
                            intent.putExtra("phone", phone);
                            startActivityForResult(intent, 101);

                        }
                    }
                })
                .request();
    }

    /**
     * 注册返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code is accepted; only a non-null data intent replaces the phone
        // field.
        if (data != null) {
            et_phonenumber.setText(data.getStringExtra("phone"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps later ticks from touching the views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
