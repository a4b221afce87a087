/*
 * Collects a feedback text plus optional images, uploads any local images one at a time, then
 * posts the text and image addresses as JSON. Images come from the camera or the gallery and are
 * compressed by PhotoUploadUtils. They reach imgurllist2 through photoHandler messages.
 * imgurllist2 also backs the grid adapter and keeps the "add" placeholder as its last entry.
 * Submitting starts the first upload, each upload success in photoHandler starts the next, and
 * confirm() runs once no local path remains. TakePhoto must be created in init before SelectPic
 * runs, and its lifecycle and permission callbacks are forwarded from this activity.
 */
package com.talrarel.redsea.UI.Mine;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.Utils.oss.PhotoUploadUtils;
import com.Talrarel.summerbase.Utils.permission.RuntimeRationale;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.talrarel.redsea.Base.bean.Suggestion;
import com.talrarel.redsea.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener  {

    /**
     * Filled by SuggestionActivity_ViewBinding when the activity's views are bound.
     */
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_gridview2)
    RecyclerView rv_gridview2;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Set only when invoke() gets WAIT from the permission check, so onRequestPermissionsResult
     * can resume that TakePhoto call.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    CropOptions cropOptions;
    /**
     * Built in init and applied to takePhoto in SelectPic: output capped at 100 * 1024 bytes and
     * 800 pixels, with the raw file kept.
     */
    CompressConfig compressConfig;
    int uploadimgcount = 0;

    /**
     * Recomputed on every upload success: true only when no entry still holds a "storage" or
     * "null" path, and only then is confirm() called.
     */
    boolean uploadallflag=false;

    @OnClick({R.id.tv_confirm})
    public void tv_confirm(){
        if(empty(et_content.getText().toString().trim())){
            showToast("请输入需要反馈的意见");
            return;
        }
        showLoading();
        if(imgurllist2.size()>0){
            for (int i = 0; i < imgurllist2.size(); i++) {
                // For [/storage/a.jpg, /storage/b.jpg, add] this uploads index 0; the 1283 result
                // then uploads index 1, and the next 1283 finds nothing left and calls confirm().
                if(imgurllist2.get(i).contains("storage")){
                    uploadImage(imgurllist2.get(i),i);
                    return;
                }
            }
        }
        confirm();
    }

    public void compressBitmap(String imagePath){
        // photoHandler's 1280 case expects the compressed path in msg.obj and its 1281 case
        // handles failure.
        getPhotoUploadUtils().compressBitmap(imagePath,1280);
    }
    public void uploadImage(String picPath, int position){
        // The position comes back as arg1 in case 1283 and is used as an index into imgurllist2,
        // so it must still match the entry when the result arrives.
        getPhotoUploadUtils().uploadImage(picPath,position);
    }
    private PhotoUploadUtils photoUploadUtils;
    public PhotoUploadUtils getPhotoUploadUtils(){
        // Created once and reused, tied to photoHandler so compression and upload results arrive
        // on that handler.
        if(photoUploadUtils == null){
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }

    /**
     * All list changes from compression and upload results happen here; returning false leaves
     * each message unconsumed by this callback.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1280:

                    String picPath = (String) msg.obj;
                    Log.d("压缩图片成功", picPath);
                    // Inserting at size()-1 keeps the "add" placeholder last, e.g. [a, add]
                    // becomes [a, new, add].
                    imgurllist2.add(imgurllist2.size()-1,picPath);
                    adapter2.notifyDataSetChanged();
                    break;
                case 1281:
                    showToast("压缩图片失败");
                    // Hides the loading dialog because no further step follows a failure.
                    dismissDialog();
                    break;
                case 1283:
                    //上传图片成功后 obj返回的地址 arg1返回的下标
                    String url= (String) msg.obj;
                    imgurllist2.set(msg.arg1,url);
                    uploadallflag=true;
                    for (int i = 0; i < imgurllist2.size(); i++) {
                        // Entries containing "null" are retried too; the "add" placeholder matches
                        // neither test and is skipped. Only one upload starts per success, keeping
                        // uploads sequential.
                        if(imgurllist2.get(i).contains("storage")||imgurllist2.get(i).contains("null")){
                            uploadallflag=false;
                            uploadImage(imgurllist2.get(i),i);
                            break;
                        }
                    }
                    //上传图片完成后调用接口
                    if(uploadallflag){
                        confirm();
                    }

                    break;
                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                case 8198://拍照成功
                    // Gallery results from takeSuccess land here and take the same compression
                    // path as camera photos before being added.
                    String picPath2 = (String) msg.obj;
                    compressBitmap(picPath2);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    List<String> imgurllist2=new ArrayList<>();
    /**
     * After setNewData in init the adapter holds imgurllist2 itself, so list edits followed by
     * notifyDataSetChanged redraw the grid.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter2 =new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imageupload,null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(viewHolder.itemView);
            return viewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            // The "add" tile shows only the add icon, with no image or delete button, so it cannot
            // be deleted from the grid.
            if(s.equals("add")){
                helper.getView(R.id.iv_addphoto).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_imageview).setVisibility(View.GONE);
                helper.getView(R.id.ib_delete).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.iv_addphoto).setVisibility(View.GONE);
                helper.getView(R.id.iv_imageview).setVisibility(View.VISIBLE);
                helper.getView(R.id.ib_delete).setVisibility(View.VISIBLE);

                ImageView Iv_showimg=helper.getView(R.id.iv_imageview);
                // A local path or, once uploaded, the returned address.
                Glide.with(SuggestionActivity.this).load(s).into(Iv_showimg);
            }
            helper.getView(R.id.rl_itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size counts the placeholder: 10 entries (nine images plus "add") block
                    // further picks, while 9 entries still allow one more.
                    if(imgurllist2.size()>9){

                        showToast("最多选择九张图片");
                        return;
                    }
                    SelectPic();
                }
            });
            //删除图片
            helper.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position, since positions shift after inserts and
                    // removals elsewhere in the list.
                    imgurllist2.remove(helper.getAdapterPosition());
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Enables compression on takePhoto, then offers camera or gallery in a bottom list. Camera
     * photos go through UTakePhoto and compressBitmapTest straight to PhotoUploadUtils. Gallery
     * picks come back through takeSuccess. takePhoto is used directly here, so init must already
     * have created it.
     */
    public void SelectPic() {
        new PictureWindowAnimationStyle().ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri.fromFile(file);
        takePhoto.onEnableCompress(compressConfig, false);

        new XPopup.Builder(mContext)
                .asBottomList(null, new String[]{"拍照", "从相册选择"},new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position== 0) {//拍照
                            UTakePhoto.with(mActivity).openCamera().build(new ITakePhotoResult() {
                                @Override
                                public void takeSuccess(List<Uri> uriList) {
                                    // Only the first returned Uri is compressed; failure and
                                    // cancel take no action.
                                    getPhotoUploadUtils().compressBitmapTest(uriList.get(0),1280);
                                }

                                @Override
                                public void takeFailure(TakeException ex) {

                                }

                                @Override
                                public void takeCancel() {

                                }
                            });
                        } else {//从相册选择
                            takePhoto.onPickFromGallery();
                        }
                    }
                })
                .show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        getTakePhoto().onCreate(savedInstanceState);
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();

        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();

        // Four tiles per row.
        rv_gridview2.setLayoutManager(new GridLayoutManager(mContext,4));
        rv_gridview2.setHasFixedSize(true);
        rv_gridview2.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(20),getResources().getColor(R.color.main_bg)));
        rv_gridview2.setItemAnimator(new DefaultItemAnimator());
        rv_gridview2.setAdapter(adapter2);
        imgurllist2.add("add");
        adapter2.setNewData(imgurllist2);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into outState before super saves the rest, so onCreate in
        // init can restore it after recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler, which calls invoke() for
        // a permission check before TakePhoto methods run.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets TakePhoto turn gallery results into takeSuccess or takeFail calls.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image's compressed path is used; an empty path shows a retry toast and
        // stops. The path is handed to photoHandler as 8198 instead of being compressed here.
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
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
        // Failures are only logged, with no message to the user.
        Log.i("TAG", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("TAG", getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Requests CAMERA and, once granted, captures into imageUri. On denial it shows a toast, and
     * if the user has refused permanently it offers the settings dialog.
     */
    private void requestSavePermissiontotakephoto(Uri imageUri) {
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
                            // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否去设置中授权。
                            showSettingDialog(mActivity, permissions);
                        }
                    }
                })
                .start();

    }

    public void showSettingDialog(Context context, List<String> permissions) {
        // Permission names become readable text, one per line, inside the message; the positive
        // button opens the app's permission settings with request code 888, and the negative one
        // only closes the dialog.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(mActivity).runtime().setting().start(888);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Receive your permission after the completion of the request
     *
     * @param requestCode  request code
     * @param permissions  permission array
     * @param grantResults Permission Authorization Results Array
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager maps the raw result and then resumes or drops the TakePhoto call saved
        // in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission the proxied TakePhoto method needs; WAIT means a request is
        // pending, so the call is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    /**
     * Reused across submissions; its accessory list is cleared first so repeated submits do not
     * pile up entries.
     */
    Suggestion suggestion=new Suggestion();
    /**
     * Copies imgurllist2 and drops its last element, the "add" placeholder, so only images are
     * sent, e.g. [url1, url2, add] sends [url1, url2]. tv_confirm and the 1283 case call it only
     * once no "storage" path remains.
     */
    public void confirm(){
        suggestion.setContent(et_content.getText().toString().trim());
        suggestion.getAccessoryList().clear();
        suggestion.getAccessoryList().addAll(imgurllist2);
        suggestion.getAccessoryList().remove(suggestion.getAccessoryList().size()-1);
        String json= JsonUtil.toJSONString(suggestion);
        new RequestBean(UrlConstant.POST_SUGGESTTION,2001)
                .setBodyContent(json)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // Status 1 closes the screen and status 0 shows the server message; any
                        // other status only hides the loading dialog.
                        if(responseBean.getStatus()==1){
                            showToast("提交反馈成功");
                            finish();
                        }else if (responseBean.getStatus()==0){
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
}
