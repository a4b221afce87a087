/*
 * Lets the user change the avatar and open the withdrawal account, phone binding and password
 * screens. The avatar flow is message-driven. A gallery pick comes back through TakePhoto to
 * takeSuccess(), which posts message 8198 to photoHandler. The handler's cases move the file
 * through compression and upload by PhotoUploadUtils, then call saveHeadImage(). That method
 * stores the URL on the server and posts UpdateUserInfo(1, url) on EventBus. A camera shot goes
 * through UTakePhoto straight to PhotoUploadUtils. TakePhoto needs onCreate, saved state, activity
 * results and permission results forwarded, and init() must build compressConfig before
 * SelectPic() runs.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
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
import com.talrarel.redsea.Base.eventBus.UpdateUserInfo;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Login.ForgetPwdActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account settings: avatar upload (saved on the server, then UpdateUserInfo(1)), withdrawal
 * account and phone binding.
 */
public class AccotunSettingActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * The same handler is given to PhotoUploadUtils. Each case takes the path or URL in msg.obj
     * and passes it to the next step.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 8198://上传图片准备readying
                    String picPath = (String) msg.obj;
                    compressBitmap(picPath);
                    break;
                case 1280://压缩图片缓存完成及准备上传ready
                    String imagePath = (String) msg.obj;
                    Log.d("压缩图片成功", imagePath);
                    // The loading shown here stays up until saveHeadImage's callbacks dismiss it.
                    showLoading();
                    uploadImage(imagePath, null);
                    break;
                case 1281://压缩图片失败fail
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                case 1283:
                    // An uploaded image URL is saved as the new avatar while the loading from case
                    // 1280 is still showing.
                    String fileUrl = (String) msg.obj;
                    saveHeadImage(fileUrl);
                    break;
            }
            // Returning false tells the handler that the callback did not consume the message, as
            // Handler.Callback defines.
            return false;
        }
    });
    CropOptions cropOptions;
    CompressConfig compressConfig;

    public void compressBitmap(String imagePath) {
        // Delegates compression to the helper, which was built with photoHandler.
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }

    public void uploadImage(String picPath, String username) {
        // Hands the compressed file to PhotoUploadUtils, which holds photoHandler.
        getPhotoUploadUtils().uploadImage(picPath);
    }

    public void saveHeadImage(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("headImage", url);
        // Sends the URL under "headImage". Both callbacks dismiss the loading that case 1280
        // showed.
        new RequestBean(UrlConstant.POST_HEAD_IMAGE, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        showToast("头像修改成功");
                        // The event is posted only after the server accepts the image, so EventBus
                        // subscribers see only saved avatars.
                        EventBus.getDefault().post(new UpdateUserInfo(1, url));
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                })
                .request();
    }

    private PhotoUploadUtils photoUploadUtils;

    public PhotoUploadUtils getPhotoUploadUtils() {
        // Created on first use and then reused, so every step shares one helper bound to
        // photoHandler.
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }

    public void SelectPic() {
        new PictureWindowAnimationStyle().ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri.fromFile(file);
        //有了这个开启此部分图片压缩功能
        takePhoto.onEnableCompress(compressConfig, false);
        new XPopup.Builder(mContext)
                .asBottomList(null, new String[]{"拍照", "从相册选择"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position 0 is 拍照 and goes to UTakePhoto. 从相册选择 goes to
                                // TakePhoto, whose result arrives in takeSuccess().
                                if (position == 0) {
                                    //拍照
                                    UTakePhoto.with(mActivity)
                                            .openCamera()
                                            .build(new ITakePhotoResult() {
                                                @Override
                                                public void takeSuccess(List<Uri> imgUris) {
                                                    // Only the first returned Uri is compressed. Failure
                                                    // and cancel do nothing, so no loading appears.
                                                    getPhotoUploadUtils().compressBitmapTest(imgUris.get(0), 1280);
                                                }

                                                @Override
                                                public void takeFailure(TakeException e) {

                                                }

                                                @Override
                                                public void takeCancel() {

                                                }
                                            });
                                } else {
                                    takePhoto.onPickFromGallery();
                                }
                            }
                        }).show();
    }

    //上传头像
    @OnClick(R.id.ll_uploadimg)
    public void ll_uploadimg() {

        SelectPic();
    }

    //银行卡管理
    @OnClick(R.id.ll_blanksetting)
    public void ll_blanksetting() {
        startActivity(new Intent(this, TiXianSettingActivity.class));
    }

    //绑定手机号
    @OnClick(R.id.ll_bindphone)
    public void ll_bindphone() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    //修改密码
    @OnClick(R.id.ll_changepwd)
    public void ll_changepwd() {
        // Passes the phone number saved in MMKV under "phone" to the password screen.
        startActivity(new Intent(this, ForgetPwdActivity.class).putExtra("phone", MMKVUtil.getString("phone")));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_accountsetting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // TakePhoto must receive onCreate with the saved state before any pick, so it can resume
        // after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        // Crop options with a square 1:1 aspect.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compression aims for at most 100 * 1024 = 102400 bytes and 800 px, and
        // enableReserveRaw(true) keeps the original file.
        compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending pick so it survives recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy that calls invoke() for a permission check before its
            // permission-guarded methods. The proxy is built once and reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to TakePhoto first, so a gallery pick completes into takeSuccess().
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        List<TImage> images = result.getImages();
        // Only the first image is used, and an empty list does nothing. A missing compressed path
        // shows an error instead of posting a message.
        if (result.getImages().size() > 0) {
            TImage media = images.get(0);
            String filePath = media.getCompressPath();
            if (empty(filePath)) {
                showToast("图片选择失败，请重试");
                return;
            }
            Message msg = new Message();
            msg.what = 8198;
            msg.obj = filePath;
            // Message 8198 starts compression on the handler.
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

    private void requestSavePermissiontotakephoto(Uri imageUri) {
        // Asks for the camera permission, then captures to imageUri. On denial it shows a hint,
        // and if the denial is permanent it also offers the settings dialog.
        AndPermission.with(mActivity)
                .runtime()
                .permission(Permission.CAMERA)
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
                }).start();
    }

    /**
     * Display setting dialog.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        // The message lists the denied permissions' readable names, one per line. The dialog
        // cannot be cancelled. 设置 opens the app's permission settings with request code 888, and
        // 取消 only closes the dialog.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePhoto's PermissionManager turns the grant results into a permission type, then
        // resumes or rejects the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called by the proxy before a guarded TakePhoto call. WAIT means a permission request is
        // pending, so the call is kept for onRequestPermissionsResult().
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
