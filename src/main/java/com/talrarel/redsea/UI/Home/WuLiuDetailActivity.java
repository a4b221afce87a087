/*
 * Shows one stop of a delivery route passed in through the intent and lists that stop's detail
 * entries, letting the user mark each entry delivered. Marking an entry that needs a receipt goes
 * through camera capture or gallery selection, compression and upload, with stages reporting back
 * through photoHandler messages and the chosen entry's id kept in currentid until the upload
 * result arrives; other entries are posted at once by finishOrderOne. A successful post updates
 * the entry, and the stop itself once every entry is delivered, in the same object that is handed
 * back to the caller with result code 101 on leaving. TakePhoto lifecycle, activity-result and
 * permission callbacks are forwarded to the TakePhoto instance and its PermissionManager.
 */
package com.talrarel.redsea.UI.Home;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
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
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.ITakePhotoResult;
import com.sl.utakephoto.manager.UTakePhoto;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.OrderDetail.LogisticsSiteModelListBean;
import com.talrarel.redsea.Base.bean.OrderDetail.LogisticsSiteModelListBean.DetailListBean;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.MapUntils;
import com.sunfusheng.GlideImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WuLiuDetailActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_wuliudetail)
    RecyclerView rv_wuliudetail;
    /**
     * The stop shown here, read from the "data" extra; finishOrderOne changes its entries and
     * status in place, and this same object is returned to the caller on exit.
     */
    LogisticsSiteModelListBean item;
    /**
     * Zero-based index of the stop in the caller's list, echoed back with the result so the caller
     * can find the row to replace.
     */
    int positon;
    @BindView(R.id.tv_positon)
    TextView tv_positon;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * Created by getTakePhoto during init; SelectPic reads this field directly, so SelectPic must
     * not run before init.
     */
    private TakePhoto takePhoto;
    //裁剪高宽
    CropOptions cropOptions;
    //压缩配置
    CompressConfig compressConfig;
    /**
     * Built lazily by getPhotoUploadUtils with photoHandler, so compression and upload outcomes
     * come back as handler messages.
     */
    private PhotoUploadUtils photoUploadUtils;
    /**
     * Held between invoke and onRequestPermissionsResult so the TakePhoto call that waits on a
     * permission can be resumed.
     */
    private InvokeParam invokeParam;

    /**
     * Starts navigation to the stop's latitude and longitude through MapUntils.
     */
    @OnClick(R.id.tv_gomap)
    public void tv_gomap() {
        MapUntils.gaoDeDaoHang(this, item.getLatitude(), item.getLongitude());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wuliudetail;
    }

    /**
     * Reads the stop from the intent, fills the header and list, then creates the TakePhoto
     * instance with the saved state; that instance must exist before SelectPic runs, and the
     * compression settings built here are the ones SelectPic enables.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        // The title's back button returns the same result as onBackPressed, so both ways out hand
        // the updated stop back.
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                Intent intent = new Intent();
                intent.putExtra("data", item);
                intent.putExtra("position", positon);
                setResult(101, intent);
                finish();
            }
        });
        item = (LogisticsSiteModelListBean) getIntent().getSerializableExtra("data");
        // With no "position" extra the index falls back to 10, so the header would show 11.
        positon = getIntent().getIntExtra("position", 10);
        updateUI();
        // The distance is shown only when present and non-zero, e.g. 3.5 becomes "3.5km";
        // otherwise the label keeps its layout text.
        if (item.getExpectedDistance() != null && item.getExpectedDistance() != 0) {
            tv_distance.setText(item.getExpectedDistance() + "km");
        }
        // Shown one-based: index 0 displays "1".
        tv_positon.setText((positon + 1) + "");
        tv_address.setText(item.getAddress());
        tv_name.setText(item.getName());
        // Inflated against the list's parent without attaching, so the adapter can show it when
        // the stop has no entries.
        LinearLayout mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_wuliudetail.getParent(), false);
        TextView mTvTipHistoryEmpty = mEmptyView.findViewById(R.id.tv_tip);
        mTvTipHistoryEmpty.setText("暂无数据");
        rv_wuliudetail.setHasFixedSize(true);
        rv_wuliudetail.setLayoutManager(new LinearLayoutManager(this.mContext));
        devicedetailadapter.setEmptyView(mEmptyView);
        rv_wuliudetail.addItemDecoration(new RecycleViewDivider(this.mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(0), getResources().getColor(R.color.white)));
        rv_wuliudetail.setItemAnimator(new DefaultItemAnimator());
        rv_wuliudetail.setAdapter(devicedetailadapter);
        // The adapter holds the stop's own entry list, so changes finishOrderOne makes to those
        // entries appear after notifyDataSetChanged.
        devicedetailadapter.setNewData(item.getDetailList());
        //获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        //设置裁剪参数
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //设置压缩参数
        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();

    }

    /**
     * Maps the stop's status to the label: 0 and 1 set text and clear the background, 2 shows the
     * arrived drawable with no text, and any other value leaves the label as it was. Called again
     * by finishOrderOne once every entry is delivered.
     */
    public void updateUI() {
        if (item.getStatus() == 0) {
            tv_status.setBackground(null);
            tv_status.setText("未配送");
        } else if (item.getStatus() == 1) {
            tv_status.setBackground(null);
            tv_status.setText("送货中");
        } else if (item.getStatus() == 2) {
            tv_status.setBackground(getDrawable(R.drawable.arrived));
            tv_status.setText("");
        }
    }

    /**
     * Created when the activity object is constructed, so it exists before init attaches it to the
     * list and sets its empty view.
     */
    BaseQuickAdapter<DetailListBean, BaseViewHolder> devicedetailadapter = new BaseQuickAdapter<DetailListBean, BaseViewHolder>(R.layout.item_wuliudetail2, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new row view is passed to AutoUtils so its layout sizes are scaled before
            // binding.
            BaseViewHolder result = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(result.itemView);
            return result;
        }

        // The parameter item is the row's entry and shadows the activity's stop field of the same
        // name in this method and its listeners. Every view state is set in both branches because
        // rows are recycled and would otherwise keep a previous entry's text or visibility.
        @Override
        protected void convert(BaseViewHolder helper, DetailListBean item) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getConsignee());
            ((TextView) helper.getView(R.id.tv_phone)).setText(item.getConsigneePhone());
            ((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
            // A null remark is replaced by an empty string so a recycled row does not show another
            // entry's remark.
            if (item.getRemark() != null) {
                ((TextView) helper.getView(R.id.tv_remark)).setText(item.getRemark());
            } else {
                ((TextView) helper.getView(R.id.tv_remark)).setText("");
            }
            ((TextView) helper.getView(R.id.tv_goodsnumber)).setText("x" + item.getGoodsNumber());
            //是否需要回单
            if (item.getNeedReceipt()) {
                helper.getView(R.id.tv_needReceipt).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_needReceipt).setVisibility(View.GONE);
            }
            // Status 2 means delivered: the deliver button is hidden and the receipt row appears
            // only when a receipt is required and its URL is non-empty.
            if (item.getStatus() == 2) {
                //已送达 显示回单
                helper.getView(R.id.tv_arrived).setVisibility(View.GONE);
                if (item.getNeedReceipt() && !empty(item.getReceiptImageUrl())) {
                    helper.getView(R.id.ll_huidan).setVisibility(View.VISIBLE);
                    ((GlideImageView) helper.getView(R.id.iv_huidan)).load(item.getReceiptImageUrl());
                } else {
                    helper.getView(R.id.ll_huidan).setVisibility(View.GONE);
                }

            } else {
                // Any other status keeps the deliver button and hides the receipt row.
                helper.getView(R.id.tv_arrived).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_huidan).setVisibility(View.GONE);
            }
            //设置删除图标
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("暂不支持删除回单功能");
                }
            });
            //设置回单图片放大
            helper.getView(R.id.iv_huidan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the receipt full screen from the tapped thumbnail, loading the row's
                    // receipt URL with Glide.
                    new XPopup.Builder(WuLiuDetailActivity.this)
                            .asImageViewer(((ImageView) helper.getView(R.id.iv_huidan)), item.getReceiptImageUrl(), false, -1, -1, -1, false, new XPopupImageLoader() {
                                @Override
                                public void loadImage(int position, Object uri, ImageView imageView) {
                                    Glide.with(WuLiuDetailActivity.this).load(uri).into(imageView);
                                }

                                @Override
                                public File getImageFile(Context context, Object uri) {
                                    return null;
                                }
                            })
                            .show();
                }
            });
            //设置送达
            helper.getView(R.id.tv_arrived).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries needing a receipt start photo selection and remember the entry id in
                    // currentid for the upload step; others are posted at once with an empty
                    // receipt URL.
                    if (item.getNeedReceipt()) {
                        showToast("请上传回单");
                        currentid = item.getId();
                        SelectPic();
                    } else {
                        finishOrderOne(item.getId(), "");
                    }
                }
            });
        }
    };

    /**
     * Posts one entry as delivered and, on success, mirrors the change locally. Example: with
     * entries A (status 2) and B (status 1), posting B sets B to 2, every entry is now 2, so the
     * stop's status becomes 2 and the header label switches to the arrived drawable.
     */
    public void finishOrderOne(final String logisticsSiteDetailId, final String receiptImageUrl) {
        showLoading();
        java.util.Map map = new HashMap<String, String>();
        // An empty URL is left out of the body, so only the entry id is sent for entries without a
        // receipt.
        if (!empty(receiptImageUrl)) {
            map.put("receiptImageUrl", receiptImageUrl);
        }
        map.put("logisticsSiteDetailId", logisticsSiteDetailId);
        String phoneJson = JsonUtil.toJSONString(map);
        new RequestBean(UrlConstant.POST_ONE_FINISH, 2001)
                .setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // Status 1 is success and 0 shows the server message; any other status
                        // only dismisses the loading view.
                        if (responseBean.getStatus() == 1) {
                            showToast("送达成功");
                            // Looks up the posted entry by id in the stop's list; the loop stops
                            // at the first match.
                            for (int j = 0; j < item.getDetailList().size(); j++) {
                                // The matched entry receives the posted receipt URL and status 2
                                // before the stop-wide check, so it already counts as delivered
                                // there.
                                if (item.getDetailList().get(j).getId().equals(logisticsSiteDetailId)) {
                                    //判断全部送达，如果是 则更新父级
                                    item.getDetailList().get(j).setReceiptImageUrl(receiptImageUrl);
                                    item.getDetailList().get(j).setStatus(2);
                                    // Stays true only if every entry, including the one just
                                    // updated, has status 2.
                                    boolean flag = true;
                                    for (int k = 0; k < item.getDetailList().size(); k++) {
                                        if (item.getDetailList().get(k).getStatus() != 2) {
                                            flag = false;
                                        }
                                    }
                                    if (flag) {
                                        item.setStatus(2);
                                        updateUI();
                                    }
                                    // Refreshes all rows so the updated entry shows its receipt
                                    // row or loses its deliver button.
                                    devicedetailadapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else if (responseBean.getStatus() == 0) {
                            toast(responseBean.getMessage());
                        }
                    }

                    // On a failed request the server message is shown and nothing local is
                    // changed.
                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                }).request();
    }

    /**
     * Sets the result before super finishes the activity, returning the updated stop and its index
     * with code 101.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.putExtra("position", positon);
        setResult(101, intent);
        super.onBackPressed();
    }

    //压缩位图
    public void compressBitmap(String imagePath) {
        // Hands the path to PhotoUploadUtils; photoHandler handles the outcomes labelled 1280 and
        // 1281.
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }

    //上传
    public void uploadImage(String picPath) {
        // The path passed here carries the entry id after the literal "currentid", which
        // photoHandler splits apart again when the upload result arrives.
        getPhotoUploadUtils().uploadImagewithid(picPath);
    }

    /**
     * Created once on first use and reused, always bound to photoHandler.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }

    //底部弹出选择照片
    public void SelectPic() {
        // Offers a bottom list with a camera choice and a gallery choice; camera shots go straight
        // to compressBitmapTest, while gallery picks go through TakePhoto and arrive in
        // takeSuccess.
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);
        // Compression is enabled before any gallery pick so takeSuccess can read a compressed
        // path.
        takePhoto.onEnableCompress(compressConfig, false);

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
                        }).show();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state alongside the activity's, so the onCreate call in init can
        // restore it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapped by TakePhotoInvocationHandler so calls needing permissions pass through
            // invoke first; this activity serves as both context and result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto receives camera or gallery results and calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first image is used; an empty compressed path gives a retry toast, otherwise the
     * path is posted as what-code 8198 so compression starts from the handler.
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        if (result.getImages().size() > 0) {
            TImage details = result.getImages().get(0);
            final String filePath = details.getCompressPath();
            if (empty(filePath)) {
                showToast("图片选择失败，请重试");
            } else {
                Message msg = new Message();
                msg.what = 8198;
                msg.obj = filePath;
                photoHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Id of the entry awaiting a receipt, set when its deliver button is tapped and appended to
     * the upload path; a second tap before the upload finishes replaces it.
     */
    String currentid;

    /**
     * Receives each stage of the receipt flow: 8198 from takeSuccess starts compression, 1280
     * starts the upload, 1283 posts the delivery, and 1281 and 1282 end with a toast. Returns
     * false for every message.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1283: {//上传图片成功回调
                    String photoUrl = (String) msg.obj;
                    // The message string has the form url + "currentid" + id, e.g.
                    // "u.jpgcurrentid42" splits into "u.jpg" and "42", which become the receipt
                    // URL and the entry id.
                    finishOrderOne(photoUrl.split("currentid")[1], photoUrl.split("currentid")[0]);
                    break;
                }
                case 1282://上传图片失败回调
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                case 1280: {//压缩图片成功回调
                    String picPath = (String) msg.obj;
                    Log.d("压缩图片成功", picPath);
                    // Example: compressed path "/p/a.jpg" with currentid "42" is uploaded as
                    // "/p/a.jpgcurrentid42".
                    uploadImage(picPath + "currentid" + currentid);
                    break;
                }
                case 1281://压缩图片失败回调
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                case 8198: {
                    String filePath = (String) msg.obj;
                    compressBitmap(filePath);
                    break;
                }
            }
            return false;
        }
    });

    /**
     * Gallery failures and cancels are only logged; no state changes.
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
     * Requests the camera permission through AndPermission and, once granted, captures into
     * imageUri with TakePhoto; on denial it shows a toast and, if the permission is always denied,
     * offers the settings dialog.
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
                            //拒绝后显示设置弹窗
                            showSettingDialog(mActivity, permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Lists the denied permission names one per line in the message; the dialog cannot be
     * cancelled by back or outside taps, the positive button opens the app's permission settings
     * with request code 888, and the negative button only closes it.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to PermissionManager together with the invokeParam stored by
        // invoke, so a TakePhoto call that waited on the permission can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result stores the parameter; other results are returned without keeping it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
