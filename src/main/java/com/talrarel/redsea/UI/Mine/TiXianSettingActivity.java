/*
 * Lets the user choose and save one withdrawal method (bank card, Alipay account or a WeChat
 * payment QR image), confirmed by a verification code sent for the stored phone. On start,
 * getBankInfo loads the saved setting and pre-selects the matching radio button, filling
 * bankname/bankno/name, the Alipay text or imgurl. Images go from the camera or gallery through
 * PhotoUploadUtils, which reports compression and upload results as messages to photoHandler.
 * bankSetting is the shared request object: handlers and result callbacks write into it, and
 * confirm posts it as JSON and closes the screen on status 1. TakePhoto must be created in init
 * before any picker call, and this activity forwards its result, state and permission hooks to it.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.Base64Utils;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.encrypt.MD5Util;
import com.Talrarel.summerbase.Utils.encrypt.RSAUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.Utils.oss.PhotoUploadUtils;
import com.Talrarel.summerbase.Utils.permission.RuntimeRationale;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.badoo.mobile.util.WeakHandler;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.ITakePhotoResult;
import com.sl.utakephoto.manager.UTakePhoto;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.BankInfo;
import com.talrarel.redsea.Base.bean.BankSetting;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TakeResultListener to receive gallery picks, and InvokeListener so TakePhoto can ask
 * this activity to check permissions before it runs a picker call.
 */
public class TiXianSettingActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.rb_bank)
    RadioButton rb_bank;

    @BindView(R.id.rb_alipay)
    RadioButton rb_alipay;

    @BindView(R.id.rb_weixin)
    RadioButton rb_weixin;

    @BindView(R.id.tv_bank)
    TextView tv_bank;

    @BindView(R.id.tv_inputailipay)
    TextView tv_inputailipay;

    @BindView(R.id.et_verify)
    EditText et_verify;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.iv_wechatpay)
    GlideImageView iv_wechatpay;

    @BindView(R.id.tv_uploadwxpay)
    TextView tv_uploadwxpay;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.tv_getvercode)
    TextView tv_getvercode;

    // 提现方式 int 1 银行卡 2 支付宝 3 微信
    int withdrawType = 0;
    /**
     * Holds either a local compressed file path (after picking) or a remote URL (from the server
     * or after upload). tv_confirm tells them apart by whether the value contains "storage"; an
     * empty value means no QR image has been chosen.
     */
    String imgurl = "";
    /**
     * Bank details shared by getBankInfo, the BankSettingActivity result and tv_confirm; they are
     * copied into bankSetting only for withdrawType 1.
     */
    String bankname;
    String bankno;
    String name;
    List<String> strings;
    CropOptions cropOptions;
    /**
     * Built in init and handed to TakePhoto in SelectPic, so SelectPic must not run before init.
     */
    CompressConfig compressConfig;
    private PhotoUploadUtils photoUploadUtils;
    /**
     * Created lazily by getTakePhoto, but SelectPic and the permission request read the field
     * directly, relying on init having created it already.
     */
    private TakePhoto takePhoto;          // 图片选择工具
    /**
     * Saved by invoke while a permission request is pending, then handed back to PermissionManager
     * in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    BankInfo bankInfo;
    /**
     * Request body built up across handlers and posted by confirm; it starts as an empty object so
     * setter calls never hit null.
     */
    BankSetting bankSetting = new BankSetting();
    //获取验证码灰化
    boolean getValidcodeEnable = true;
    /**
     * Current countdown; replaced on each successful code request and cancelled in onDestroy.
     */
    private MyCountDownTimer timer;


    /**
     * Image pipeline: 8198 (picked) starts compression, 1280 (compressed) shows the preview and
     * stores the local path, then tv_confirm uploads it and 1283 (uploaded) stores the remote URL
     * and re-runs tv_confirm. Failures 1281 and 1282 only toast and dismiss the dialog.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1283:  // 上传成功
                    imgurl = (String) msg.obj;
                    // Re-enters tv_confirm so the submission continues with the uploaded URL; once
                    // imgurl no longer contains "storage", it goes straight on to confirm.
                    tv_confirm();
                    break;
                case 1282:  // 上传失败
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                case 1280:  // 压缩成功
                    String path = (String) msg.obj;
                    Log.d("压缩图片成功", path);
                    iv_wechatpay.setVisibility(View.VISIBLE);
                    iv_wechatpay.setImageBitmap(BitmapFactory.decodeFile(path));
                    // ARGB colour literal. Together with the text and arrow changes below, it
                    // switches the control to its "upload again" look.
                    tv_uploadwxpay.setTextColor(0xFFCCA673);
                    tv_uploadwxpay.setText("重新上传");
                    iv_arrow.setImageResource(R.drawable.arrow_up_gray);
                    // Stores the local path so that a later tv_confirm detects it through
                    // "storage" and uploads it before submitting.
                    imgurl = path;
                    break;
                case 1281:  // 压缩失败
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                case 8198:  // 选图完成，开始压缩
                    String picPath = (String) msg.obj;
                    compressBitmap(picPath);
                    break;
            }
            // Returning false lets the handler's default processing run as well; all the work is
            // done in the cases above.
            return false;
        }
    });

    /**
     * @description 开始压缩图片
     * @param: imagePath 图片路径
     */
    public void compressBitmap(String imagePath) {
        // Works asynchronously; the outcome arrives on photoHandler as message 1280 with the
        // compressed path, or as 1281.
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }

    /**
     * @description 开始上传
     * @param: picPath 图片路径
     */
    public void uploadImage(String picPath) {
        // The outcome arrives on photoHandler as 1283 with the uploaded URL, or as 1282 on
        // failure.
        getPhotoUploadUtils().uploadImage(picPath);
    }

    /**
     * Created once and bound to photoHandler, so every compress and upload call reports through
     * the same handler.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null)
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        return photoUploadUtils;
    }

    /**
     * @description 选照片
     */
    public void SelectPic() {
        new PictureWindowAnimationStyle().ofAllAnimation(R.anim.picture_anim_up_in,
                R.anim.picture_anim_down_out);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Turns on TakePhoto compression with compressConfig for the gallery path; the false flag
        // turns off its compress progress dialog.
        takePhoto.onEnableCompress(compressConfig, false);

        new XPopup.Builder(mContext).asBottomList(null, new String[]{"拍照", "从相册选择"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0 ("take photo") opens the camera through UTakePhoto and hands
                        // the shot to PhotoUploadUtils. Position 1 picks from the gallery through
                        // TakePhoto, whose result comes back in takeSuccess.
                        if (position == 0) {
                            UTakePhoto.with(mActivity).openCamera()
                                    .build(new ITakePhotoResult() {
                                        @Override
                                        public void takeSuccess(List<Uri> uriList) {
                                            // Only the first returned Uri is used.
                                            getPhotoUploadUtils().compressBitmapTest(uriList.get(0), 1280);
                                        }

                                        @Override
                                        public void takeFailure(TakeException ex) {

                                        }

                                        @Override
                                        public void takeCancel() {

                                        }

                                    });
                        } else {
                            takePhoto.onPickFromGallery();
                        }
                    }
                })
                .show();

    }


    @Override
    protected int getContentViewId() {

        return R.layout.activity_tixiansetting;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        // Creates TakePhoto and lets it restore picker state from the bundle. This must happen
        // before SelectPic or onSaveInstanceState use it.
        getTakePhoto().onCreate(savedInstanceState);
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Picker compression limits: at most 100 * 1024 = 102400 bytes and 800 pixels, with the
        // raw file kept.
        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();

        // Masks an 11-character phone, e.g. 13812345678 becomes 138****5678 (characters 0–2, then
        // 7–10); any other length is shown unmasked.
        if (MMKVUtil.getString("phone").length() == 11) {
            tv_phone.setText(MMKVUtil.getString("phone").substring(0, 3) + "****" + MMKVUtil.getString("phone").substring(7, 11));
        } else {
            tv_phone.setText("" + MMKVUtil.getString("phone"));
        }
        // Loads the saved setting so the form opens pre-filled.
        getBankInfo();
    }

    /**
     * 以下为所有相关事件
     */
    @OnClick(R.id.rb_bank)
    public void rb_bank() {
        // Unchecks first, so a tap with no bank account shown leaves the button unselected and
        // sends the user to BankSettingActivity. onActivityResult calls this method again once
        // details exist.
        rb_bank.setChecked(false);
        if (empty(tv_bank.getText().toString().trim())) {
            showToast("请先设置银行账号");
            tv_bank();
            return;
        }
        rb_bank.setChecked(true);
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(false);
        withdrawType = 1;
    }

    @OnClick(R.id.rb_alipay)
    public void rb_alipay() {
        // Alipay and WeChat have no precondition here; their data is checked in tv_confirm.
        rb_bank.setChecked(false);
        rb_alipay.setChecked(true);
        rb_weixin.setChecked(false);
        withdrawType = 2;
    }

    @OnClick(R.id.rb_weixin)
    public void rb_weixin() {
        rb_bank.setChecked(false);
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(true);
        withdrawType = 3;
    }

    @OnClick(R.id.tv_getvercode)
    public void tv_getvercode() {
        getVerCode();
    }

    @OnClick(R.id.tv_bank)
    public void tv_bank() {
        // Passes the current bank details for editing only when some are already shown. Request
        // code 101 is matched in onActivityResult.
        Intent intent = new Intent(this, BankSettingActivity.class);
        if (!empty(tv_bank.getText().toString().trim())) {
            intent.putExtra("bankname", bankname);
            intent.putExtra("bankno", bankno);
            intent.putExtra("name", name);
        }
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.tv_inputailipay)
    public void tv_inputailipay() {
        // The input is prefilled with the current text. The confirmed value only updates the view
        // and is read back in tv_confirm.
        new XPopup.Builder(this)
                .asInputConfirm("支付宝账号设置", "",
                        tv_inputailipay.getText().toString(), "请输入支付宝账号",
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                tv_inputailipay.setText(text);
                            }
                        })
                .show();
    }

    @OnClick(R.id.tv_uploadwxpay)
    public void tv_uploadwxpay() {
        SelectPic();
    }

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        // Checks run in this order: code, method, then method-specific data. Each failure toasts
        // and returns without sending anything.
        if (empty(et_verify.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        if (withdrawType == 0) {
            showToast("请选择提现方式");
            return;
        }
        bankSetting.setValidCode(et_verify.getText().toString().trim());

        if (empty(tv_inputailipay.getText().toString().trim()) && withdrawType == 2) {
            showToast("请输入支付宝账号");
            return;
        }
        // The Alipay account is copied whatever the method and is cleared again below for methods
        // 1 and 3.
        bankSetting.setAliPayAccount(tv_inputailipay.getText().toString().trim());

        if (empty(imgurl) && withdrawType == 3) {
            showToast("请选择微信收款码");
            return;
        }

        // 本地图片需先上传，上传成功后再次提交
        if (imgurl.contains("storage") && withdrawType == 3) {
            showLoading();
            uploadImage(imgurl);
            return;
        }

        bankSetting.setWxPayQrCodeUrl(imgurl);

        // Blanks the fields of the two other methods so that only the chosen method's data is
        // saved.
        if (withdrawType == 1) {
            bankSetting.setBankName(bankname);
            bankSetting.setBankCardNumber(bankno);
            bankSetting.setBankAccount(name);
            bankSetting.setAliPayAccount("");
            bankSetting.setWxPayQrCodeUrl("");
        } else if (withdrawType == 2) {
            bankSetting.setBankName("");
            bankSetting.setBankCardNumber("");
            bankSetting.setBankAccount("");
            bankSetting.setWxPayQrCodeUrl("");
        } else if (withdrawType == 3) {
            bankSetting.setBankName("");
            bankSetting.setBankCardNumber("");
            bankSetting.setBankAccount("");
            bankSetting.setAliPayAccount("");
        }

        // The phone comes from local storage, and confirm then posts the whole object.
        bankSetting.setPhone(MMKVUtil.getString("phone"));
        bankSetting.setWithdrawType(withdrawType);
        bankSetting.setValidCode(et_verify.getText().toString().trim());
        confirm();
    }

    /**
     * @description onSaveInstanceState保存图片资源
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto state is written before super so it is part of the saved bundle.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy that routes TakePhoto calls through invoke, so
            // permission checks run before picking.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * @description 接收Activity result
     * @param: requestCode
     * @param: resultCode
     * @param: data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //银行卡设置页面返回
        if (requestCode == 101 && resultCode == 101) {
            // BankSettingActivity answers with 101 as both request and result code. Null data
            // changes nothing.
            if (data != null) {
                bankname = data.getStringExtra("bankname");
                bankno = data.getStringExtra("bankno");
                name = data.getStringExtra("name");
                bankSetting.setBankName(bankname);
                bankSetting.setBankCardNumber(bankno);
                bankSetting.setBankAccount(name);
                // Shows the bank name with the last four characters of bankno, e.g.
                // "6222021234567890" gives "(****7890)".
                tv_bank.setText(data.getStringExtra("bankname") + "(****"
                        + bankno.substring(bankno.length() - 4, bankno.length()) + ")");

                // Selects the bank method now that tv_bank is non-empty, so rb_bank passes its
                // check.
                rb_bank();
            }
        } else {
            // All other results go to TakePhoto (the gallery picker) before the base class.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        // Uses only the first image's compressed path; an empty path toasts and stops. The path is
        // posted as 8198 so compression continues on photoHandler.
        if (result.getImages().size() > 0) {
            TImage media = result.getImages().get(0);
            String filePath = media.getCompressPath();
            if (empty(filePath)) {
                showToast("图片选择失败，请重试");
                return;
            }
            Message msg = new Message();
            msg.what = 8198;
            msg.obj = filePath;
            photoHandler.sendMessage(msg);
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("TAG", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("TAG", getResources().getString(R.string.msg_operation_canceled));
    }


    /**
     * Asks for CAMERA; once granted, TakePhoto captures into imageUri. On denial it toasts, and
     * when the user has chosen never to be asked again, it offers the settings dialog.
     */
    private void requestSavePermissiontotakephoto(Uri imageUri) {
        AndPermission.with(mActivity)
                .runtime()
                .permission(Permission.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {       //已授权
                        takePhoto.onPickFromCapture(imageUri);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {       //未授权
                        showToast("为了能够设置照片，请到设置打开摄像头权限");
                        // 权限被拒绝，已经彻底拒绝，不再询问权限（可选）
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, data)) {            //用户拒绝且不再询问
                            showSettingDialog(mActivity, data);
                        }
                    }
                })
                .start();
    }

    /**
     * 请求权限
     *
     * @description 请求权限
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // Turns the permission names into readable text, one per line, inside the always-denied
        // message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 让用户去设置页面设置权限
                        AndPermission.with(mActivity)
                                .runtime()
                                .setting()
                                .start(888);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Lets TakePhoto resolve the saved invokeParam, so a picker call that waited for
        // permission can go on once the result is known.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permission, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a runtime request is in flight, so invokeParam is kept for
        // onRequestPermissionsResult. Any other type is returned straight to TakePhoto.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * @description 获取验证码，发送时间经RSA加密
     */
    public void getVerCode() {
        // Blocked while a countdown runs; getValidcodeEnable is cleared on each tick and set again
        // in onFinish.
        if (!getValidcodeEnable) {
            return;
        }
        // Millisecond timestamp as text. The same string is encrypted into sendTime and hashed
        // into m, so both headers depend on this one value.
        String time = String.valueOf(new Date().getTime());
        try {
            // The public key is read from the rsa_public_key.pem asset. Any exception while
            // loading it, encrypting or building the request is caught below and shown as a toast.
            InputStream is = mContext.getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(is);
            // The RSA-encrypted timestamp bytes are Base64-encoded so they fit in a header.
            String timeEncrypt = Base64Utils.encode(RSAUtils.encryptData(time.getBytes(), publicKey));

            Map<String, Object> map = new HashMap<>();
            map.put("phone", MMKVUtil.getString("phone"));
            map.put("type", 5);
            String phoneJson = JsonUtil.toJSONString(map);

            // The signature input is phoneJson, an underscore, then the timestamp; its MD5 goes
            // into header m.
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

                            // Cancels any earlier countdown so that two timers never update the
                            // button at once.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // Counts down 60 seconds in one-second ticks, showing whole seconds
                            // left, e.g. 45000 ms left shows "45s".
                            timer = new MyCountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_getvercode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                                    tv_getvercode.setEnabled(false);
                                    getValidcodeEnable = false;
                                }

                                @Override
                                public void onFinish() {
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

    public void getBankInfo() {
        // Status 1 parses the result into BankInfo and pre-fills the saved method. Status 0 shows
        // the server message, and any other status does nothing beyond closing the loading view.
        showLoading();
        new RequestBean(UrlConstant.POST_BANKINFO, 2000)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {    //代表成功
                            bankInfo = GsonUtils.fromJson(responseBean.getResult(), BankInfo.class);
                            if (bankInfo == null) {
                                return;
                            }
                            // Type 0 means no method has been saved yet, so the form stays empty.
                            if (bankInfo.getWithdrawType() == 0) {
                                return;
                            } else if (bankInfo.getWithdrawType() == 1) {
                                rb_bank.setChecked(true);
                                withdrawType = 1;
                                // Shows the full details separated by spaces, unlike the masked
                                // format set in onActivityResult. Either way tv_bank becomes
                                // non-empty, which rb_bank and tv_bank check.
                                tv_bank.setText(bankInfo.getBankName() + "   " + bankInfo.getBankCardNumber() + "   " + bankInfo.getBankAccount());
                                bankname = bankInfo.getBankName();
                                bankno = bankInfo.getBankCardNumber();
                                name = bankInfo.getBankAccount();
                                bankSetting.setBankName(bankname);
                                bankSetting.setBankCardNumber(bankno);
                                bankSetting.setBankAccount(name);
                            } else if (bankInfo.getWithdrawType() == 2) {
                                rb_alipay.setChecked(true);
                                withdrawType = 2;
                                tv_inputailipay.setText(bankInfo.getAliPayAccount());
                            } else if (bankInfo.getWithdrawType() == 3) {
                                rb_weixin.setChecked(true);
                                withdrawType = 3;
                                iv_wechatpay.setVisibility(View.VISIBLE);
                                iv_wechatpay.load(bankInfo.getWxPayQrCodeUrl(), R.drawable.tixian);
                                // The remote URL goes into imgurl so that tv_confirm submits it
                                // without uploading, unless it contains "storage".
                                imgurl = bankInfo.getWxPayQrCodeUrl();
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


    public void confirm() {
        showLoading();
        // Sends the whole bankSetting as the request body; tv_confirm has already left the
        // unchosen methods' fields as empty strings.
        String json = JsonUtil.toJSONString(bankSetting);
        new RequestBean(UrlConstant.POST_BANK_SETTING, 2001)
                .setBodyContent(json)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {    //代表成功
                            toast("设置成功");
                            // Closes the screen on success; status 0 keeps it open and shows the
                            // server message.
                            finish();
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
        // Stops the countdown so its ticks no longer touch this activity's views after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
