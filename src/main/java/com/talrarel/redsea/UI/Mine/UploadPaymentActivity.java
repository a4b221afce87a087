/*
 * Lets the user choose a payment-proof photo, then compresses it, previews it, uploads it through
 * PhotoUploadUtils and posts the returned address to the server. On start the screen also loads
 * and shows bank account details. Gallery picks come back through takeSuccess, which queues an
 * 8198 message on photoHandler. The compress and upload steps then report back to the same
 * handler, which stores the final address in imgurl. Camera shots from UTakePhoto go straight to
 * compressBitmapTest. imgurl is cleared whenever a new image starts, so bt_uploadimg submits only
 * once the latest image's upload has reported its address.
 */
package com.talrarel.redsea.UI.Mine;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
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
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.ITakePhotoResult;
import com.sl.utakephoto.manager.UTakePhoto;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.ShoukuanBankInfo;
import com.talrarel.redsea.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The TakePhoto callbacks (takeSuccess, takeFail, takeCancel) receive gallery results. invoke() is
 * called by TakePhoto's proxy before each of its actions to check permissions.
 */
public class UploadPaymentActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.iv_imageview)
    ImageView iv_imageview;
    @BindView(R.id.tv_bankname)
    TextView tv_bankname;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_cardnumber)
    TextView tv_cardnumber;

    /**
     * Set only by the handler's 1283 case and cleared at the start of each new image. bt_uploadimg
     * submits only when it is non-empty.
     */
    String imgurl;
    private TakePhoto takePhoto;
    CompressConfig compressConfig;
    CropOptions cropOptions;
    /**
     * Stored by invoke() when a permission request is pending, so onRequestPermissionsResult can
     * hand the waiting TakePhoto call back to PermissionManager.
     */
    private InvokeParam invokeParam;

    /**
     * 压缩图片
     */
    public void compressBitmap(String imagePath) {
        // Nothing is returned here. The compressed path or a failure arrives later as a
        // photoHandler message.
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }


    /**
     * 上传图片
     */
    public void uploadImageToOss(String picPath) {
        getPhotoUploadUtils().uploadImage(picPath);
    }


    private PhotoUploadUtils photoUploadUtils;

    /**
     * Created once on first use and bound to photoHandler and mContext. Later calls reuse the same
     * instance.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }


    /**
     * Drives the image steps by message code. A picked path starts compression, a compressed path
     * is previewed and uploaded, an uploaded address is stored, and a failure shows a toast and
     * closes the dialog. Returning false leaves the message open to the handler's normal handling.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // 选图完成
                case 8198:
                    String picPath = (String) msg.obj;
                    // Clearing here means a submit pressed while this image is still compressing
                    // or uploading is refused, rather than sending the previous image's address.
                    imgurl = "";
                    compressBitmap(picPath);
                    break;

                // 压缩图片成功
                case 1280:
                    picPath = (String) msg.obj;
                    Log.d("压缩图片成功", picPath);
                    // The preview appears before the upload finishes. After a 1282 failure the new
                    // image is therefore visible while imgurl stays empty and submit is refused.
                    iv_imageview.setImageBitmap(BitmapFactory.decodeFile(picPath));
                    uploadImageToOss(picPath);
                    break;

                case 1283:
                    //上传到oss的图片地址
                    imgurl = (String) msg.obj;
                    break;

                //压缩图片，或图片上传失败
                case 1281:
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;

                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
            }
            return false;
        }
    });

    //选择照片
    public void SelectPic() {
        // 相册主题
        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);



        File file = new File(
                Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri.fromFile(file);
        // Uses the takePhoto field directly, so init() must already have created it. The gallery's
        // compress path read in takeSuccess comes from compressConfig, and false hides TakePhoto's
        // own compress progress dialog.
        takePhoto.onEnableCompress(compressConfig, false);
        // Position 0 opens the camera through UTakePhoto. Any other position picks from the
        // gallery through TakePhoto, whose result returns via takeSuccess.
        new XPopup.Builder(mContext).asBottomList(null, new String[]{"拍照", "从相册选择"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            UTakePhoto.with(mActivity).openCamera().build(new ITakePhotoResult() {
                                @Override
                                public void takeSuccess(List<Uri> imageUriList) {
                                    imgurl = "";
                                    // Only the first Uri is used. The camera shot skips the 8198
                                    // step and is handed straight to compressBitmapTest.
                                    getPhotoUploadUtils().compressBitmapTest(imageUriList.get(0), 1280);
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

    @OnClick(R.id.iv_imageview)
    public void iv_imageview() {
        SelectPic();
    }

    @OnClick(R.id.bt_uploadimg)
    public void bt_uploadimg() {
        // An empty imgurl covers three cases: no image chosen, upload still running, and upload
        // failed. All three show the same toast.
        if (empty(imgurl)) {
            showToast("上传图片失败,请重新选择图片");
        } else {
            UpLoadImg(imgurl);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_uploadpayment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // 获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Limits gallery results to 100 * 1024 = 102400 bytes and 800 pixels, and enableReserveRaw
        // keeps the original file. The getTakePhoto() call above has already created takePhoto,
        // which SelectPic uses without a null check.
        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024)
                .setMaxPixel(800).enableReserveRaw(true).create();

        // 获取银行卡信息
        getBankInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its pending state into the bundle that init() later passes to onCreate,
        // so a pick in progress survives the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // TakePhotoInvocationHandler wraps TakePhotoImpl so that each TakePhoto call passes
        // through invoke() first, where the permission check can hold it until the user answers.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding every result to TakePhoto first is what delivers gallery picks to
        // takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        // Only the first image is used. Its compress path is queued to photoHandler, so it follows
        // the same 8198 path as the handler's other steps. An empty path shows a retry toast
        // instead.
        if (result.getImages().size() > 0) {
            TImage tImage = result.getImages().get(0);
            String picPath = tImage.getCompressPath();
            if (!empty(picPath)) {
                Message msg = new Message();
                msg.what = 8198;
                msg.obj = picPath;
                photoHandler.sendMessage(msg);
            } else {
                showToast("图片选择失败，请重试");
            }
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
     * Asks for CAMERA at run time. If granted, TakePhoto captures into imageUri. If denied, a
     * toast is shown, plus the settings dialog when the user has chosen never to be asked again.
     */
    private void requestSavePermissiontotakephoto(final Uri imageUri) {
        AndPermission.with(mActivity)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        takePhoto.onPickFromCapture(imageUri);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToast("为了能够设置照片，请到设置打开摄像头权限");
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                            showSettingDialog(mActivity, permissions);
                        }
                    }
                })
                .start();
    }


    /**
     * The dialog lists the denied permission names one per line and cannot be dismissed by tapping
     * outside it. "设置" opens the app's permission settings with request code 888, and that result
     * reaches onActivityResult and TakePhoto like any other.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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


    /**
     * @功能描述：获取系统权限需要重构activity函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a TPermissionType. PermissionManager then resumes or
        // abandons the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The param is kept only on WAIT, meaning a permission request is now pending. Other types
        // return straight to TakePhoto's proxy.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Posts {"imageUrl": url} as the JSON body. Status 1 is the only success: it sets result code
     * 101 with a "pay_offline" extra and finishes. Any other status toasts the server message and
     * keeps the screen open so the user can retry.
     */
    public void UpLoadImg(String url) {
        showLoading();
        HashMap parameters = new HashMap();
        parameters.put("imageUrl", url);
        String json = JsonUtil.toJSONString(parameters);
        new RequestBean(UrlConstant.POST_PAY_OFFLINE, 2001)
                .setBodyContent(json)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissDialog();
                        if (responseBean.getStatus() == 1) {
                            toast("上传支付凭证成功");
                            Intent intent = new Intent();
                            intent.putExtra("pay_offline", "pay_offline");
                            setResult(101,intent);
                            finish();
                        } else {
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

    /**
     * Loads the receiving account. Only status 1 with a parsed ShoukuanBankInfo fills the three
     * text views from getPublicBank(). On a null parse or an error the views keep their layout
     * text and only the loading view is closed.
     */
    public void getBankInfo() {
        showLoading();
        new RequestBean(UrlConstant.GET_BANK_INFO, 2000)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            ShoukuanBankInfo bankinfo = GsonUtils.fromJson(responseBean.getResult(), ShoukuanBankInfo.class);
                            if (bankinfo != null) {
                                tv_bankname.setText(bankinfo.getPublicBank().getBankName());
                                tv_account.setText(bankinfo.getPublicBank().getBankAccount());
                                tv_cardnumber.setText(bankinfo.getPublicBank().getBankCarNumber());
                            }
                        }
                    }
                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                    }
                }).request();
    }

}
