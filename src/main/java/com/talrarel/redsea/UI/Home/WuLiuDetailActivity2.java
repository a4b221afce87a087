/*
 * Shows one delivery site passed in by the caller: its status, address and distance, plus a list
 * of its delivery details, each of which can be marked arrived. A detail that needs a receipt
 * first goes through photo picking, compression and upload on photoHandler, and the uploaded URL
 * is then posted with finishOrderOne; other details are posted at once with an empty URL. A
 * separate grid holds up to three on-site photos, whose local paths are swapped for uploaded URLs
 * as uploads finish. On a successful post the detail, and when all are done the site, is marked
 * status 2 locally. Leaving the screen returns the updated site and its position with result code
 * 101.
 */
package com.talrarel.redsea.UI.Home;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.talrarel.redsea.Base.bean.OrderDetail;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.MapUntils;
import com.sunfusheng.GlideImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the TakePhoto result listener and InvokeListener so the picker library reports picked
 * images and runs its permission checks through this activity.
 */
public class WuLiuDetailActivity2 extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_wuliudetail)
    RecyclerView rv_wuliudetail;
    /**
     * The site being shown, read from the intent in init; finishOrderOne edits its details in
     * place and both exit paths send it back to the caller.
     */
    OrderDetail.LogisticsSiteModelListBean item;
    @BindView(R.id.tv_positon)
    TextView tv_positon;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @OnClick(R.id.tv_gomap)
    public void tv_gomap() {
        // Hands the site's latitude and longitude to MapUntils to start navigation.
        MapUntils.gaoDeDaoHang(this,item.getLatitude(),item.getLongitude());
    }
    /**
     * Set to true when the picker is opened from the photo grid and false when opened for a
     * receipt; the 1280 branch of photoHandler reads it to decide where the compressed picture
     * goes.
     */
    boolean xianchangPicflag = false;
    /**
     * Index of this site in the caller's list; echoed back on exit and shown 1-based.
     */
    int positon;
    /**
     * Id of the detail whose receipt is being picked; it is read when compression finishes and is
     * appended to the upload path so the upload answer can name the detail.
     */
    String currentid;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_wuliudetail;
    }

    /**
     * Lists the site's delivery details; each row shows consignee, phone, address, remark,
     * quantity and the arrival or receipt state.
     */
    BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean.DetailListBean, BaseViewHolder> devicedetailadapter = new BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean.DetailListBean, BaseViewHolder>(R.layout.item_wuliudetail2, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Scales the row's views with AutoUtils before it is bound.
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetail.LogisticsSiteModelListBean.DetailListBean item) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getConsignee());
            ((TextView) helper.getView(R.id.tv_phone)).setText(item.getConsigneePhone());
            ((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
            // When the remark is null, the text view is emptied, so a recycled row shows no
            // earlier remark.
            if (item.getRemark()!=null)
            {
                ((TextView) helper.getView(R.id.tv_remark)).setText(item.getRemark());
            } else {
                ((TextView) helper.getView(R.id.tv_remark)).setText("");
            }
           ((TextView) helper.getView(R.id.tv_goodsnumber)).setText("x"+item.getGoodsNumber());
            // The receipt tag is shown only for details that need a receipt, and is hidden
            // otherwise because rows are recycled.
            if (item.getNeedReceipt()) {
                helper.getView(R.id.tv_needReceipt).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_needReceipt).setVisibility(View.GONE);

            }
            // Status 2 marks a delivered detail: its arrive button is hidden, and its receipt
            // thumbnail is shown only when a receipt is needed and a URL is stored.
            if (item.getStatus() == 2) {
                helper.getView(R.id.tv_arrived).setVisibility(View.GONE);
                if(item.getNeedReceipt()&&!empty(item.getReceiptImageUrl())){
                    helper.getView(R.id.ll_huidan).setVisibility(View.VISIBLE);
                    ((GlideImageView)helper.getView(R.id.iv_huidan)).load(item.getReceiptImageUrl());
                }else {
                    helper.getView(R.id.ll_huidan).setVisibility(View.GONE);

                }
            } else {
                // Any other status keeps the arrive button visible and hides the receipt area.
                helper.getView(R.id.tv_arrived).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_huidan).setVisibility(View.GONE);

            }
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("暂不支持删除回单功能");
                }
            });
            // Tapping the receipt thumbnail opens a full-screen viewer on the receipt URL, loaded
            // with Glide.
            helper.getView(R.id.iv_huidan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(WuLiuDetailActivity2.this)
                            .asImageViewer((ImageView) helper.getView(R.id.iv_huidan), item.getReceiptImageUrl(), false, -1, -1, -1, false, new XPopupImageLoader() {
                                @Override
                                public void loadImage(int position, Object uri, ImageView imageView) {
                                    Glide.with(WuLiuDetailActivity2.this).load(uri).into(imageView);
                                }
                                @Override
                                public File getImageFile(Context context, Object uri) {
                                    // Returning null gives the viewer no local file for the image.
                                    return null;
                                }
                            }).show();


                }
            });

            // A receipt detail goes through photo picking and upload before it is posted; a detail
            // without one is posted at once with an empty receipt URL.
            helper.getView(R.id.tv_arrived).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getNeedReceipt()) {
                        showToast("请上传回单");
                        currentid = item.getId();
                        xianchangPicflag = false;
                        SelectPic();
                    } else {
                        finishOrderOne(item.getId(),"");
                    }
                }
            });
        }
    };

    /**
     * Drives the on-site photo grid from imgurllist1; an entry is either a compressed image path
     * or the "add" placeholder.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imageupload, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {


            // The placeholder shows only the add icon; a real path shows its decoded bitmap and a
            // delete button.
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
            // Tapping any cell, a photo included, opens the picker in grid mode while fewer than
            // three photos exist.
            helper.getView(R.id.rl_itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the "add" placeholder is removed once three images are selected
                    if (!imgurllist1.contains("add")) {
                        showToast("最多选择三张图片");
                    } else {
                        xianchangPicflag = true;
                        SelectPic();
                    }
                }
            });
            helper.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the tapped photo. With three photos and no placeholder, for example
                    // ["p1","p2","p3"], deleting p2 leaves ["p1","p3"] and "add" is appended
                    // again; with ["p1","p2","add"] the placeholder already sits at index 1, so
                    // nothing is added.
                    imgurllist1.remove(helper.getAdapterPosition());
                    if (imgurllist1.size() == 2 && !imgurllist1.get(1).equals("add")) {
                        imgurllist1.add("add");
                    }
                    // The adapter has not been notified yet, so the same position still points at
                    // the matching entry in httpimgurllist, which holds no placeholder.
                    httpimgurllist.remove(helper.getAdapterPosition());
                    adapter1.notifyDataSetChanged();
                }
            });

        }
    };
    @BindView(R.id.rv_gridview1)
    RecyclerView rv_gridview1;
    /**
     * Grid entries: photo paths in order, with "add" last while there are fewer than three photos.
     */
    List<String> imgurllist1 = new ArrayList<>();
    /**
     * Parallel to the photo entries of imgurllist1, without the placeholder; each local path is
     * swapped for its URL when its upload succeeds, so deleting by grid position keeps both lists
     * aligned.
     */
    List<String> httpimgurllist = new ArrayList<>();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    CropOptions cropOptions;
    CompressConfig compressConfig;

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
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
        // The site must be sent as a Serializable under "data"; every later step reads it without
        // a null check.
        item = (OrderDetail.LogisticsSiteModelListBean) getIntent().getSerializableExtra("data");
        // Falls back to 10 when the caller sends no position.
        positon = getIntent().getIntExtra("position", 10);
        updateUI();
        // Distance is written only when present and non-zero; otherwise the layout's own text
        // stays.
        if (item.getExpectedDistance() != null && item.getExpectedDistance() != 0) {
            tv_distance.setText(item.getExpectedDistance() + "km");
        }
        // Evaluated left to right, so position 0 gives 0 + 1 = 1 and then "1".
        tv_positon.setText(positon + 1+"");
        tv_address.setText(item.getAddress());
        tv_name.setText(item.getName());
        // This empty view, with its no-data text, is shown when the site has no details.
        LinearLayout mEmptyView = (LinearLayout) mActivity.getLayoutInflater().
                inflate(R.layout.layout_device_empty, (ViewGroup) rv_wuliudetail.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无数据");
        rv_wuliudetail.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        rv_wuliudetail.setLayoutManager(new LinearLayoutManager(mContext));
        devicedetailadapter.setEmptyView(mEmptyView);
        rv_wuliudetail.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(0), getResources().getColor(R.color.white)));
        rv_wuliudetail.setItemAnimator(new DefaultItemAnimator());
        rv_wuliudetail.setAdapter(devicedetailadapter);
        // The adapter is given the site's own detail list, so the status changes finishOrderOne
        // makes show up after notifyDataSetChanged.
        devicedetailadapter.setNewData(item.getDetailList());

        // Three columns fit the three-photo limit in one row.
        rv_gridview1.setLayoutManager(new GridLayoutManager(mContext,3));
        rv_gridview1.setHasFixedSize(true);
        rv_gridview1.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(20), getResources().getColor(R.color.main_bg)));
        rv_gridview1.setItemAnimator(new DefaultItemAnimator());
        rv_gridview1.setAdapter(adapter1);
        // The grid starts with only the placeholder, which lets the first tap open the picker.
        imgurllist1.add("add");
        adapter1.setNewData(imgurllist1);
        //获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        // Square crop options, using the system cropper rather than the library's own.
        cropOptions=new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();

        // Gallery picks are compressed by TakePhoto with these limits, keeping the raw file;
        // takeSuccess reads the compressed path.
        compressConfig = new CompressConfig.Builder()
                .setMaxSize(102400)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
    }
/**
 * Maps the site status to the badge: 0 and 1 get text with no background, 2 gets the arrived
 * drawable with no text; any other value leaves the badge as it was.
 */
public void updateUI(){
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
     * Posts one detail as delivered. The body always holds logisticsSiteDetailId and holds
     * receiptImageUrl only when it is non-empty, e.g. {"logisticsSiteDetailId":"7"} for a detail
     * with no receipt.
     */
    public void finishOrderOne( String logisticsSiteDetailId, String receiptImageUrl) {
        showLoading();
        HashMap map=new HashMap();
        if(!empty(receiptImageUrl)){
            map.put("receiptImageUrl",receiptImageUrl);
        }
        map.put("logisticsSiteDetailId",logisticsSiteDetailId);
        String phoneJson = JsonUtil.toJSONString(map);

        new RequestBean( UrlConstant.POST_ONE_FINISH, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();

                // Status 1 is success and status 0 carries a server message; any other status only
                // hides the loading view.
                if (responseBean.getStatus() == 1) {
                showToast("送达成功");
                    // Finds the posted detail by id, stores its receipt URL (empty when none was
                    // needed) and marks it status 2.
                    for (int j = 0; j < item.getDetailList().size(); j++) {
                      OrderDetail.LogisticsSiteModelListBean.DetailListBean device=  item.getDetailList().get(j);
                        if(device.getId().equals(logisticsSiteDetailId)){
                            item.getDetailList().get(j).setReceiptImageUrl(receiptImageUrl);
                            item.getDetailList().get(j).setStatus(2);

                            // The site becomes status 2 only when every detail is; for example,
                            // two of three delivered leaves the site badge unchanged.
                            boolean allarrived =true;
                            for (int k = 0; k < item.getDetailList().size(); k++) {
                                OrderDetail.LogisticsSiteModelListBean.DetailListBean other=  item.getDetailList().get(k);
                                if(other.getStatus()!=2){
                                    allarrived =false;
                                }
                            }
                            if (allarrived) {
                                item.setStatus(2);
                                updateUI();
                            }
                            devicedetailadapter.notifyDataSetChanged();
                            // Ids are taken to be unique, so the search stops at the first match;
                            // with no match the list is left untouched.
                            return;
                        }
                    }
                }

                else
                if (responseBean.getStatus() == 0) {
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
     * Hardware back returns the same result as the title's back arrow, so either way the caller
     * gets the updated site and position.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.putExtra("position", positon);
        setResult(101, intent);
        super.onBackPressed();

    }
    private PhotoUploadUtils photoUploadUtils;
    /**
     * Compression results come back on photoHandler as 1280 (success) or 1281 (failure).
     */
    public void compressBitmap(String imagePath) {
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }

    /**
     * Receipt upload: the path carries "currentid" and the detail id, which the 1283 branch later
     * splits off the upload answer.
     */
    public void uploadImage(String picPath) {
        getPhotoUploadUtils().uploadImagewithid(picPath);
    }
    /**
     * Local paths in the order their uploads started. An upload's answer carries its index here
     * (arg1), as a photo's position in the grid moves when one before it is deleted.
     */
    List<String> uploadpaths = new ArrayList<>();

    /**
     * Grid upload: records the path and passes its index in uploadpaths, e.g. 0 for the first
     * upload, which the 1283 answer returns in arg1.
     */
    public void uploadImage(String picPath,int position) {
        uploadpaths.add(picPath);
        getPhotoUploadUtils().uploadImage(picPath,uploadpaths.size()-1);
    }

    /**
     * Created lazily and bound to photoHandler, so every compress and upload result of this screen
     * arrives in handleMessage.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }

    /**
     * Routes picking, compression and upload results by message code; a WeakHandler is used so
     * pending messages do not keep the activity alive.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // image picked from the gallery
                case 8198:
                    // Gallery picks already compressed by TakePhoto are compressed again here
                    // before upload.
                    String picPath = (String) message.obj;
                    compressBitmap(picPath);
                    break;
                // compression succeeded
                case 1280:
                    String path = (String) message.obj;
                    Log.d("压缩图片成功", path);
                    if (xianchangPicflag) {
                        // Inserts before the last entry, which is the placeholder: ["add"] becomes
                        // ["p1","add"], and the new photo sits at size minus 2.
                        imgurllist1.add(imgurllist1.size() - 1, path);
                        httpimgurllist.add(path);

                        uploadImage(path,imgurllist1.size()-2);
                        // A fourth entry means the third photo went in before "add", so the
                        // placeholder is dropped: ["p1","p2","p3","add"] becomes ["p1","p2","p3"].
                        if (imgurllist1.size() == 4) {
                            imgurllist1.remove(3);
                        }
                        adapter1.notifyDataSetChanged();
                    } else {

                        // currentid is read here, at compression time, and travels with the path
                        // through the upload.
                        uploadImage(path + "currentid" + currentid);
                    }
                    break;
                // compression failed
                case 1281:
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                // upload failed
                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                // upload succeeded
                case 1283:
                    String photoUrl = (String) message.obj;
                    // Only a receipt's upload carries "currentid", so the answer is routed by it,
                    // not by xianchangPicflag, which a later tap may have changed meanwhile.
                    if (!photoUrl.contains("currentid")) {
                        // Replaces the slot still holding the local path that was uploaded. A
                        // photo deleted meanwhile has none.
                        int slot = httpimgurllist.indexOf(uploadpaths.get(message.arg1));
                        if (slot >= 0) {
                            httpimgurllist.set(slot,photoUrl);
                        }
                    } else {
                        // For an answer such as "<url>currentid7", part 0 is the receipt URL and
                        // part 1 is the detail id "7".
                        finishOrderOne(photoUrl.split("currentid")[1], photoUrl.split("currentid")[0]);
                    }

                    break;
                default:
                    break;
            }
            // Returning false marks the message as not fully handled by this callback.
            return false;
        }
    });

    /**
     * Offers camera or gallery; both paths end in a compressed image reported on photoHandler.
     * takePhoto must already exist, which init ensures through getTakePhoto.
     */
    public void SelectPic() {
        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Turns on TakePhoto's compression for the gallery pick, without its progress dialog.
        takePhoto.onEnableCompress(compressConfig, false);

        new XPopup.Builder(mContext)
                .asBottomList(null, new String[]{"拍照", "从相册选择"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Choice 0 is the camera, through UTakePhoto; any other choice is
                                // the gallery, through TakePhoto.
                                if (position == 0) {
                                    UTakePhoto.with(mActivity)
                                            .openCamera()
                                            .build(new ITakePhotoResult() {
                                                @Override
                                                public void takeSuccess(List<Uri> uriList) {
                                                    // Only the first captured image is compressed;
                                                    // camera failure and cancel are ignored.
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
                                    // The pick comes back through onActivityResult to takeSuccess.
                                    takePhoto.onPickFromGallery();
                                }

                            }
                        }).show();

    }

    //必须
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存这句才能在内存被回收时保存已拍的照片
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lazy creation; the invocation handler wraps TakePhotoImpl so each call first goes through
     * invoke for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //必须
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //下面两句才能在内存被回收时回调各个方法
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());

        if (result.getImages().size() > 0) {
            TImage tImage = result.getImages().get(0);
            String filePath = tImage.getCompressPath();
            // An empty compressed path means the pick could not be used, so the user is told to
            // retry and nothing is posted.
            if (empty(filePath)) {
                showToast("图片选择失败，请重试");
            } else {
                Message message = new Message();
                message.what = 8198;
                message.obj = filePath;
                photoHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures are only logged; the grid and the receipt flow stay as they were.
        Log.i("TAG", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("TAG", getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Asks for the camera permission and, once granted, captures to the given Uri; when denied,
     * shows a hint and, if the denial is permanent, the settings dialog.
     */
    private void requestSavePermissiontotakephoto(Uri imageUri) {
        AndPermission.with(mActivity)
                .runtime()
                // 要申请的权限
                .permission(Manifest.permission.CAMERA)
                .rationale(new RuntimeRationale())
                // 权限申请成功回调。
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        takePhoto.onPickFromCapture(imageUri);
                    }
                })
                // 权限申请失败回调。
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
     * Builds a non-cancelable dialog listing the permission names one per line; the positive
     * button opens the app's permission settings with request code 888, and cancel only closes it.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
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
    // The result is passed on to TakePhoto, which resumes the call saved in invokeParam if it is
    // now allowed.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
}

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission the wrapped TakePhoto method needs; on WAIT the call is saved so
        // onRequestPermissionsResult can resume it once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
