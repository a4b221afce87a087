/*
 * Lets the user attach photos to an order, uploads them, and then posts the order id with the
 * uploaded image list to the pickup endpoint; the grid's tap check stops adding at nine photos. A
 * photo comes from the camera (UTakePhoto) or the gallery (TakePhoto, answering through
 * takeSuccess), is compressed by PhotoUploadUtils, and comes back to photoHandler, which adds it
 * to the first grid and starts its upload. imgurllist1 feeds that grid with the "add" tile kept
 * last, while httpimgurllist holds one entry per photo at the same index, a local path until the
 * upload's URL replaces it. Each upload answer starts the next pending upload, and once none is
 * pending after confirm was pressed, Submit sends the request.
 */
package com.talrarel.redsea.UI.Home;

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
import android.view.ViewGroup;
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
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TakePhoto's result listener to receive gallery picks, and InvokeListener so the
 * TakePhoto proxy checks permissions through invoke before running a call.
 */
public class PickUpConfirmActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Built in init and handed to takePhoto.onEnableCompress each time SelectPic runs.
     */
    CompressConfig compressConfig;
    CropOptions cropOptions;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pickupconfirm;
    }

    /**
     * Kept by invoke when a permission check must wait, so onRequestPermissionsResult can resume
     * that TakePhoto call once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Asks the shared PhotoUploadUtils to compress the file; its answer arrives on photoHandler as
     * case 1280 or 1281.
     */
    public void compressBitmap(String imagePath){
        getPhotoUploadUtils().compressBitmap(imagePath,1280);
    }

    /**
     * Local paths in the order their uploads started. An upload's answer carries its index here
     * (arg1), as a photo's position in the grid moves when one before it is deleted.
     */
    List<String> uploadpaths = new ArrayList<>();

    /**
     * Records the path before starting the upload so the index passed along, uploadpaths.size()-1,
     * points at it; the third upload started gets index 2. A retried path is appended again, so
     * one path can appear here more than once.
     */
    public void uploadImage(String picPath,int position){
        uploadpaths.add(picPath);
        getPhotoUploadUtils().uploadImage(picPath,uploadpaths.size()-1);
    }

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.rv_gridview1)
    RecyclerView rv_gridview1;

    @BindView(R.id.rv_gridview2)
    RecyclerView rv_gridview2;
    private PhotoUploadUtils photoUploadUtils;

    String orderId;

    /**
     * Created on first use with photoHandler, so every compression and upload result from this
     * instance is delivered to the same handler.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) photoUploadUtils = new PhotoUploadUtils(photoHandler,mContext);
        return photoUploadUtils;
    }
    /**
     * Recomputed on each upload answer: true only when no entry of httpimgurllist still looks
     * pending.
     */
    boolean uploadallflag=false;

    /**
     * Receives PhotoUploadUtils results by msg.what and drives the pipeline: compression success
     * inserts and uploads the photo, upload success swaps in the URL and then starts the next
     * pending upload or submits.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 压缩成功
                case 1280:
                    String path=(String)msg.obj;
                    Log.d("压缩图片成功",path);
                    // Inserting at size()-1 keeps the "add" tile last: [a, add] becomes [a, b,
                    // add], so b lands at index 1, the same index it gets when appended to
                    // httpimgurllist.
                    imgurllist1.add(imgurllist1.size()-1, path);
                    // httpimgurllist holds the same photo as its pending local path until the
                    // upload's URL replaces it.
                    httpimgurllist.add(path);
                    adapter1.notifyDataSetChanged();
                    // The URL returned for this upload replaces the path in case 1283.
                    uploadImage(path,imgurllist1.size()-2);
                    break;
                // 压缩失败
                case 1281:
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                // 上传成功，继续上传未完成的图片
                case 1283:
                    String uploadpath=(String)msg.obj;
                    // The photo's slot still holds the local path that was uploaded. A photo
                    // deleted meanwhile, or already replaced by its URL, has none.
                    int slot=httpimgurllist.indexOf(uploadpaths.get(msg.arg1));
                    if (slot>=0){
                        httpimgurllist.set(slot, uploadpath);
                    }
                    // An entry containing "storage" or "null" counts as pending; only the first
                    // one found is uploaded, and its answer comes back to this case, so uploads
                    // follow one another until none remain.
                    uploadallflag=true;
                    for (int i = 0; i < httpimgurllist.size(); i++) {
                        if (httpimgurllist.get(i).contains("storage")||httpimgurllist.get(i).contains("null")) {
                            uploadallflag=false;
                            uploadImage(httpimgurllist.get(i),i);
                            break;
                        }
                    }
                    // Submits only after tv_confirm set confirmflag; Submit and onBackPressed
                    // clear it again.
                    if (uploadallflag) {
                        if (confirmflag) {
                            Submit();
                        }
                    }

                    break;
                // 上传失败
                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                // 需要压缩
                case 8198:
                    String picPath=(String)msg.obj;
                    compressBitmap(picPath);

                    break;
            }
            return false;
        }

    });

    /**
     * Grid one's adapter; its data list is imgurllist1 (set in init), where the string "add" marks
     * the add tile and every other entry is a local image path.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imageupload,
            null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(final BaseViewHolder helper, String s) {
            // The add tile shows only the add icon; a photo cell shows the image decoded from its
            // local file plus a delete button.
            if (s.equals("add")) {
                helper.getView(R.id.iv_addphoto).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_imageview).setVisibility(View.GONE);
                helper.getView(R.id.ib_delete).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_addphoto).setVisibility(View.GONE);
                helper.getView(R.id.iv_imageview).setVisibility(View.VISIBLE);
                helper.getView(R.id.ib_delete).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_imageview)).setImageBitmap(BitmapFactory.decodeFile(s));
            }
            // The whole cell opens the picker, on photos as well as on the add tile. The size
            // counts the add tile, so nine photos plus "add" gives 10 > 9 and is refused, while
            // eight photos plus "add" (9) still allows one more.
            helper.getView(R.id.rl_itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgurllist1.size()>9){
                        showToast("最多选择九张图片");
                        return;
                    }
                    rv1flag = true;
                    SelectPic();
                }
            });
            helper.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the same position from both lists keeps each photo's httpimgurllist
                    // entry at its grid index; an upload still running for the removed photo then
                    // finds no slot in case 1283 and changes nothing.
                    imgurllist1.remove(helper.getAdapterPosition());
                    httpimgurllist.remove(helper.getAdapterPosition());


                    adapter1.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Same cell layout and tap rules as adapter1, but it edits imgurllist2 only, which is not part
     * of the submitted request.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imageupload,
            null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(final BaseViewHolder helper, String s) {
            if (s.equals("add")) {
                helper.getView(R.id.iv_addphoto).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_imageview).setVisibility(View.GONE);
                helper.getView(R.id.ib_delete).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_addphoto).setVisibility(View.GONE);
                helper.getView(R.id.iv_imageview).setVisibility(View.VISIBLE);
                helper.getView(R.id.ib_delete).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_imageview)).setImageBitmap(BitmapFactory.decodeFile(s));
            }
            helper.getView(R.id.rl_itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgurllist2.size()>9){
                        showToast("最多选择九张图片");
                        return;
                    }
                    // Marks grid two as the requester before the picker opens.
                    rv1flag = false;
                    SelectPic();
                }
            });
            helper.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only imgurllist2 changes; httpimgurllist is left as it is.
                    imgurllist2.remove(helper.getAdapterPosition());


                    adapter2.notifyDataSetChanged();
                }
            });
        }
    };


    /**
     * Enables TakePhoto compression with compressConfig, then offers camera or gallery; camera
     * shots go to compressBitmapTest and gallery picks to takeSuccess, and both paths end in
     * photoHandler. Reads the takePhoto field directly, so getTakePhoto must already have run,
     * which init does.
     */
    public void SelectPic(){
        new PictureWindowAnimationStyle().ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // Names a temp file by the current millisecond time under the external storage /temp
        // directory, creating the directory first if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        takePhoto.onEnableCompress(compressConfig,false);

        new XPopup.Builder(mContext)
                .asBottomList(null, new String[]{"拍照", "从相册选择"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {

                                    UTakePhoto.with(mActivity)
                                            .openCamera()
                                            .build(new ITakePhotoResult() {
                                                @Override
                                                public void takeSuccess(List<Uri> uriList) {
                                                    // Only the first captured Uri is compressed.
                                                    getPhotoUploadUtils().compressBitmapTest(uriList.get(0),1280);
                                                }

                                                // Camera failure and cancel do nothing, so no
                                                // message is shown.
                                                @Override
                                                public void takeFailure(TakeException ex) {

                                                }

                                                @Override
                                                public void takeCancel() {

                                                }
                                            });

                                } else {

                                    // The pick comes back through onActivityResult to takeSuccess.
                                    takePhoto.onPickFromGallery();

                                }
                            }
                        })
                .show();
    }


    /**
     * imgurllist1 and httpimgurllist stay index-aligned for photos; imgurllist1 has one extra
     * trailing "add" entry.
     */
    List<String> imgurllist1 = new ArrayList<>();
    /**
     * Sent as goodsImageList; an entry is a local path until its upload URL arrives.
     */
    List<String> httpimgurllist = new ArrayList<>();
    List<String> imgurllist2 = new ArrayList<>();

    /**
     * Sets confirmflag so the upload handler submits once uploads finish. If an entry still holds
     * a local path (contains "storage"), uploads the first one and returns; otherwise submits
     * right away, also when no photo was added.
     */
    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        confirmflag=true;
        for (int i = 0; i < httpimgurllist.size(); i++) {
            if (httpimgurllist.get(i).contains("storage")) {

                uploadImage(httpimgurllist.get(i),i);
                return;

            }
        }
        Submit();

    }
    /**
     * True from pressing confirm until Submit runs; also cleared by onBackPressed.
     */
    boolean confirmflag=false;

    boolean rv1flag = true;

    /**
     * Clears confirmflag first so later upload answers cannot submit again. Posts orderId and
     * httpimgurllist as a JSON body; status 1 posts JiedanSuccess on EventBus and closes the
     * screen, status 0 shows the server message, and any other status only hides the loading view.
     */
    public void Submit() {
        confirmflag=false;
        showLoading();

        HashMap map = new HashMap();
        map.put("orderId",orderId);
        map.put("goodsImageList",httpimgurllist);
        new RequestBean(UrlConstant.POST_PICKUP, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean r) {
                        dismissLoading();
                        if (r.getStatus() == 1) {
                            toast("操作成功");
                            EventBus.getDefault().post(new JiedanSuccess());
                            finish();
                        } else if (r.getStatus() == 0) {

                            toast(r.getMessage());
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

    /**
     * getTakePhoto here creates the instance that SelectPic and the permission flow read from the
     * takePhoto field, so it must run before any pick.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        getTakePhoto().onCreate(savedInstanceState);
        //裁剪参数
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compression limits of 100 * 1024 = 102400 for size and 800 for pixels, used by
        // SelectPic.
        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();

        // Both grids lay out four cells per row.
        rv_gridview1.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_gridview1.setHasFixedSize(true);
        rv_gridview1.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(20), getResources().getColor(R.color.main_bg)));
        rv_gridview1.setItemAnimator(new DefaultItemAnimator());
        rv_gridview1.setAdapter(adapter1);

        rv_gridview2.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_gridview2.setHasFixedSize(true);
        rv_gridview2.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(20), getResources().getColor(R.color.main_bg)));
        rv_gridview2.setItemAnimator(new DefaultItemAnimator());
        rv_gridview2.setAdapter(adapter2);

        // Each list starts with only the add tile; only imgurllist1 is handed to its adapter here.
        imgurllist1.add("add");
        imgurllist2.add("add");
        adapter1.setNewData(imgurllist1);
        // Sent unchanged in Submit, as null if the intent lacks the extra.
        orderId=getIntent().getStringExtra("orderId");

    }


    /**
     * Forwarded so TakePhoto keeps its pick state across activity recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     *  获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Wraps TakePhotoImpl in a proxy bound to this activity, so each TakePhoto call passes
        // through invoke for its permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * Forwarded to TakePhoto first so gallery results reach takeSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private TakePhoto takePhoto;

    /**
     * Only the first image is used; an empty compress path gets a retry toast instead of a message
     * to the handler.
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());

        if (result.getImages().size() > 0) {
            TImage image = result.getImages().get(0);
            String filePath = image.getCompressPath();
            if (empty(filePath)) {
                showToast("图片选择失败，请重试");
                return;
            }

            Message msg = new Message();
            // 8198 is the handler's "needs compression" case, so gallery picks are compressed the
            // same way camera shots are.
            msg.what = 8198;
            msg.obj = filePath;
            photoHandler.sendMessage(msg);
        }
    }

    /**
     * Failure is only logged; nothing changes in the lists.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("TAG", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("TAG", getResources().getString(R.string.msg_operation_canceled));
    }


    /**
     * Asks for camera permission, then captures into imageUri; on denial shows a toast and, if the
     * denial is permanent, the settings dialog.
     */
    private void requestSavePermissiontotakephoto(final Uri imageUri) {
        AndPermission.with(mActivity).runtime().permission(Permission.CAMERA)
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
                            // 这些权限被用户总是拒绝。
                            showSettingDialog(mActivity, permissions);

                        }
                    }
                }).start();
    }
    /**
     * The message lists the denied permissions' readable names one per line; the positive button
     * opens app settings with request code 888, and cancel only closes the dialog.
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
                        // 如果用户同意去设置：
                        AndPermission.with(mActivity).runtime().setting().start(888);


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
     * Lets PermissionManager map the system result and resume the call that invoke kept in
     * invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Called by the TakePhoto proxy before each call; WAIT means a system prompt is pending, so
     * the call is stored for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Clearing confirmflag stops a later upload answer from calling Submit after the user leaves.
     */
    @Override
    public void onBackPressed() {
        confirmflag=false;

        super.onBackPressed();

    }
}
