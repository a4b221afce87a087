/*
 * Lets a user rate a finished order with one to five stars, a remark and up to four photos, then
 * posts the rating to the server. The order arrives as a serialized extra and fills the read-only
 * labels in init. Photos are taken through two picker libraries, compressed, and added to
 * imgurllist2, which always ends with an "add" placeholder that the grid shows as the add tile. On
 * confirm, each local path is uploaded in turn through photoHandler, which swaps in the returned
 * address and starts the next upload. Once no local path is left, confirm() sends the score,
 * remark and photo list.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements the TakePhoto listeners so gallery results and runtime permission checks from the
 * TakePhoto library come back to this activity.
 */
public class QiYePingJiaActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getTakePhoto(); init calls that first, so later code can use the field
     * directly.
     */
    private TakePhoto takePhoto;
    CropOptions cropOptions;
    CompressConfig compressConfig;
    /**
     * Holds the pending TakePhoto call while a permission prompt is open, so it can be resumed in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    @BindView(R.id.iv_star1)
    ImageView iv_star1;
    @BindView(R.id.iv_star2)
    ImageView iv_star2;
    @BindView(R.id.iv_star3)
    ImageView iv_star3;
    @BindView(R.id.iv_star4)
    ImageView iv_star4;
    @BindView(R.id.iv_star5)
    ImageView iv_star5;
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_ordernumber)
    TextView tv_ordernumber;
    @BindView(R.id.tv_shipcity)
    TextView tv_shipcity;
    @BindView(R.id.tv_goodsaccount)
    TextView tv_goodsaccount;
    @BindView(R.id.tv_contacts)
    TextView tv_contacts;
    @BindView(R.id.tv_contactsphone)
    TextView tv_contactsphone;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @OnClick(R.id.iv_star1)
    public void iv_star1(){
        starcount=1;
        setstars();
    }
    @OnClick(R.id.iv_star2)
    public void iv_star2(){
        starcount=2;
        setstars();
    }
    @OnClick(R.id.iv_star3)
    public void iv_star3(){
        starcount=3;
        setstars();
    }
    @OnClick(R.id.iv_star4)
    public void iv_star4(){
        starcount=4;
        setstars();
    }
    @OnClick(R.id.iv_star5)
    public void iv_star5(){
        starcount=5;
        setstars();
    }
    /**
     * Current rating from 1 to 5. It starts at 5, so the full rating is sent if no star is tapped.
     */
    int starcount=5;
    List<ImageView> starlist=new ArrayList<>();
    /**
     * Grays all five stars and then lights the first starcount, so lowering the rating also
     * clears the stars above it.
     */
    public void setstars(){
        for(int i=0;i<5;i++){
            starlist.get(i).setImageResource(R.drawable.bigstar_gray);
        }
        for(int i=0;i<starcount;i++){
            starlist.get(i).setImageResource(R.drawable.bigstar_yellow);
        }

    }
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    OrderBean orderBean;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_qiyepingjia;
    }

    /**
     * Leaves at once if the order extra is missing, before the star list or labels are set up,
     * since every later step reads orderBean.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        if (orderBean==null){
            showToast("请重试");
            finish();
            return;
        }
        // List order must match the star index, since setstars() lights entries 0 to starcount-1.
        starlist.add(iv_star1);
        starlist.add(iv_star2);
        starlist.add(iv_star3);
        starlist.add(iv_star4);
        starlist.add(iv_star5);
        tv_ordernumber.setText("订单号："+orderBean.getCode());
        tv_shipcity.setText(orderBean.getShipCity());
        tv_goodsaccount.setText(orderBean.getShipNumber()+orderBean.getUnit());
        tv_contacts.setText(orderBean.getShipContacts());
        tv_contactsphone.setText(orderBean.getShipContactsPhone());
        tv_cartype.setText(orderBean.getCarModel());
        tv_remark.setText(orderBean.getRemark());
        // Lets TakePhoto restore its own state after the activity is recreated; this must run
        // before any pick is started.
        getTakePhoto().onCreate(savedInstanceState);
        // Square crop without the library's own cropper. It is built here, but no call in this
        // class passes it on.
        cropOptions=new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compression target of 100 KB and 800 px, with the raw file kept. SelectPic hands it to
        // TakePhoto before each pick.
        compressConfig=new CompressConfig.Builder().setMaxSize(100*1024).setMaxPixel(800).enableReserveRaw(true).create();
        // Five columns, so the up to four photos plus the add tile fit on one row.
        rv_gridview2.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_gridview2.setHasFixedSize(true);
        rv_gridview2.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(5), getResources().getColor(R.color.main_bg)));
        rv_gridview2.setItemAnimator(new DefaultItemAnimator());
        rv_gridview2.setAdapter(adapter2);
        // The "add" placeholder must stay the last entry. New photos are inserted before it, and
        // confirm() drops the last entry when it builds the photo list.
        imgurllist2.add("add");
        adapter2.setNewData(imgurllist2);


    }
    /**
     * TakePhoto saves its state into the bundle before the superclass writes it out.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler so each TakePhoto call first goes through
     * invoke() for a permission check.
     */
    public TakePhoto getTakePhoto() {

        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
    /**
     * Forwards every result to TakePhoto first, so gallery picks reach takeSuccess, takeFail or
     * takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called for gallery picks. Only the first image is used, and its compressed path is sent to
     * photoHandler as code 8198 so it is compressed again at 1280 px.
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        if (result.getImages().size() > 0) {
            TImage media = result.getImages().get(0);
            String filePath = media.getCompressPath();
            if (empty(filePath)) {
                showToast("图片选择失败，请重试");
                return;
            }
            Message message = new Message();
            message.what = 8198;
            message.obj = filePath;
            photoHandler.sendMessage(message);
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
     * Routes picker and upload results by message code. 8198 starts a compression, 1280 adds a
     * compressed path, 1281 and 1282 report failures, and 1283 records an uploaded image and moves
     * on to the next one. It is a WeakHandler, so the callback is held weakly.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1280: {
                    String path = (String) msg.obj;
                    Log.d("压缩图片成功", path);
                    // Inserts before the last entry so the "add" tile stays at the end. For
                    // example, [p1, "add"] becomes [p1, p2, "add"].
                    imgurllist2.add(imgurllist2.size() - 1, path);
                    adapter2.notifyDataSetChanged();

                }

                break;
                // Sent by takeSuccess with a file path taken from TakePhoto's compressed output.
                case 8198: {
                    String imagePath = (String) msg.obj;
                    compressBitmap(imagePath);
                }
                break;
                // Compression and upload failures both close the progress dialog, so the user can
                // try again.
                case 1281:
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();
                    break;
                // arg1 carries the list index given to uploadImage, so the uploaded address
                // replaces exactly the local path it came from.
                case 1283: {
                    String pic = (String) msg.obj;
                    int index = msg.arg1;
                    imgurllist2.set(index, pic);
                    uploadallflag = true;

                    // upload the next local image, submit once none are left
                    for (int i = 0; i < imgurllist2.size(); i++) {
                        // Paths containing "storage" or "null" count as not yet uploaded. Only one
                        // upload runs at a time, and each success starts the next one.
                        if (imgurllist2.get(i).contains("storage") || imgurllist2.get(i).contains("null")) {
                            uploadallflag = false;
                            uploadImage(imgurllist2.get(i), i);
                            break;
                        }
                    }

                    // Submits only after a full scan finds no local path, so the request never
                    // carries a device path.
                    if (uploadallflag)
                        confirm();


                }
                break;
                default:
                    break;
            }
            // Returns false, meaning the message is not marked as handled.
            return false;
        }
    });
    /**
     * 压缩图片
     *
     * @param picPath
     */
    public void compressBitmap(String picPath) {
        // 1280 is the longest edge of the compressed picture, in pixels, not a message code.
        getPhotoUploadUtils().compressBitmap(picPath, 1280);
    }
    /**
     * 上传图片
     *
     * @param picPath
     * @param position
     */
    public void uploadImage(String picPath, int position) {
        getPhotoUploadUtils().uploadImage(picPath, position);
    }
    private PhotoUploadUtils photoUploadUtils;
    /**
     * Created once with photoHandler, so compress and upload results are delivered to this
     * activity's handler.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }
    /**
     * Ordered photo entries: local paths, then uploaded addresses after each upload, then the
     * trailing "add".
     */
    List<String> imgurllist2=new ArrayList<>();
    /**
     * Reset on each 1283 message and set false as soon as another local path is found.
     */
    boolean uploadallflag=false;
    @BindView(R.id.rv_gridview2)
    RecyclerView rv_gridview2;
    /**
     * Binds each entry of imgurllist2 to a grid cell. The "add" entry shows the add icon, and any
     * other entry is decoded from its file path.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imageupload_small, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(viewHolder.itemView);
            return viewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            // The delete button is hidden on the add tile, so the placeholder cannot be removed
            // from the list.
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
                public void onClick(View v) {
                    // Size counts the "add" entry too, so a size above 4 means four photos are
                    // already chosen. For example, [p1, p2, p3, p4, "add"] has size 5 and blocks
                    // the picker. The listener sits on every cell, so tapping a photo also opens
                    // the picker.
                    if (imgurllist2.size() > 4) {
                        showToast("最多选择四张图片");
                        return;
                    }
                    SelectPic();
                }
            });
            helper.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the holder's current adapter position, then rebinds the whole
                    // grid so later cells bind to their new positions.
                    imgurllist2.remove(helper.getAdapterPosition());
                    adapter2.notifyDataSetChanged();
                }
            });

        }
    };
    /**
     * Shows a two-item bottom list. Item 0 opens the camera through UTakePhoto, and its result is
     * compressed from the Uri. Item 1 picks from the gallery through TakePhoto, and that result
     * arrives in takeSuccess.
     */
    public void SelectPic() {
        new PictureWindowAnimationStyle().ofAllAnimation(R.anim.picture_anim_up_in,
                R.anim.picture_anim_down_out);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Applies compressConfig to the TakePhoto path only; camera shots use PhotoUploadUtils
        // compression instead.
        takePhoto.onEnableCompress(compressConfig,false);
        new XPopup.Builder(mContext).asBottomList(null, new String[]{"拍照", "从相册选择"}, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {
                    // Uses only the first Uri of the camera result.
                    UTakePhoto.with(mActivity).openCamera().build(new ITakePhotoResult() {
                        @Override
                        public void takeSuccess(List<Uri> imageList) {
                            getPhotoUploadUtils().compressBitmapTest(imageList.get(0), 1280);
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
    /**
     * Shows loading first. Either the upload chain or confirm() then ends it through their
     * callbacks or the failure codes.
     */
    @OnClick(R.id.tv_confirm)
    public void tv_confirm(){
        showLoading();
        if (imgurllist2.size()>0){
            for(int i=0;i<imgurllist2.size();i++){
                // Starts the chain with the first path containing "storage". The 1283 handler then
                // uploads the rest and calls confirm() when done.
                if (imgurllist2.get(i).contains("storage")){
                    uploadImage(imgurllist2.get(i),i);
                    return;
                }
            }
        }
        // Reached when no local path is found, for example when only "add" is left, so the rating
        // is sent without waiting for an upload.
        confirm();
    }
    /**
     * Asks for the camera permission and, once it is granted, captures into the given Uri through
     * TakePhoto. On denial it shows a toast, and if the denial is permanent it offers the settings
     * dialog.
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
                            showSettingDialog(mActivity, permissions);
                        }
                    }
                })
                .start();
    }
    /**
     * Lists the denied permissions in readable form and lets the user open the app's permission
     * settings.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        final List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens system settings with request code 888. The result comes back
                        // through onActivityResult, which forwards it to TakePhoto.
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
     * Lets PermissionManager turn the grant result into a permission type, then resumes or drops
     * the stored invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
    /**
     * Called by the TakePhoto proxy before each call. A WAIT result means a prompt is showing, so
     * the call is kept for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //评价
    public void confirm(){
        // Builds the JSON body, posts it, and closes the activity with result code 102 when the
        // server reports status 1.
        Map<String, Object> map=new HashMap<>();
        JSONArray jsonArray=new JSONArray();
        // A size of 1 means only "add" is present, so accessoryList is left out entirely.
        if (imgurllist2.size()>1){
            // Stops one short of the end so the trailing "add" is not sent. By this point the
            // other entries have been replaced by uploaded addresses.
            for(int i=0;i<imgurllist2.size()-1;i++){
                jsonArray.put(imgurllist2.get(i));
            }
            map.put("accessoryList",jsonArray);
        }

        map.put("orderId",orderBean.getId());
        // Scales stars to a 10-point score, so 5 stars send 10 and 1 star sends 2.
        map.put("outcomeSatisfactionScore",starcount*2);
        map.put("remark",et_remarks.getText().toString());


        String phoneJson = JsonUtil.toJSONString(map);
        // The body is posted as a JSON string. Both callbacks end the loading shown in tv_confirm.
        new RequestBean(UrlConstant.POST_QIYEPINGJIA, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean apiResponse) {
                dismissLoading();
                // Status 1 closes the page, and status 0 shows the server message. Any other
                // status only dismisses the loading.
                if (apiResponse.getStatus()==1){
                    toast("评价成功");
                    setResult(102);
                    finish();
                }else if (apiResponse.getStatus()==0){
                    toast(apiResponse.getMessage());
                }

            }

            @Override
            public void onError(ResponseBean apiResponse) {
                dismissLoading();
                showToast(apiResponse.getMessage());
            }
        }).request();
    }
}
