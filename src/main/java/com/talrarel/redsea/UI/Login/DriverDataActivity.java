/*
 * Collects a driver's registration on one screen and posts it to the server: province and city
 * from a fetched tree, car model from a fetched list, ID number, age, years of work and nine
 * photos. A tap on a photo slot records a 1-based slot number and offers camera or gallery.
 * Gallery picks return through TakePhoto into takeSuccess, camera shots go straight to
 * PhotoUploadUtils, and compression and upload results for both come back as messages on
 * photoHandler. pathlist is the shared photo state. Submitting validates the fields, uploads any
 * pending local files one at a time through the handler, then calls Submit once every slot holds a
 * remote value.
 */
package com.talrarel.redsea.UI.Login;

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
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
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
import com.talrarel.redsea.Base.bean.CarBean;
import com.talrarel.redsea.Base.bean.CityListBean;
import com.talrarel.redsea.Base.bean.DriverDate;
import com.talrarel.redsea.Base.eventBus.OpenMainActivity;
import com.talrarel.redsea.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements TakeResultListener to receive gallery results, and InvokeListener so the proxied
 * TakePhoto asks invoke before running a method that needs a permission.
 */
public class DriverDataActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.sp_province)
    NiceSpinner sp_province;
    @BindView(R.id.sp_city)
    NiceSpinner sp_city;
    @BindView(R.id.sp_drivertypelist)
    NiceSpinner sp_drivertypelist;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_workage)
    EditText et_workage;


    @BindView(R.id.iv_shenfenzheng1)
    ImageView iv_shenfenzheng1;
    @BindView(R.id.iv_shenfenzheng2)
    ImageView iv_shenfenzheng2;
    @BindView(R.id.iv_jiashizheng)
    ImageView iv_jiashizheng;
    @BindView(R.id.iv_xingshizheng)
    ImageView iv_xingshizheng;
    @BindView(R.id.iv_cheliangbaodan)
    ImageView iv_cheliangbaodan;
    @BindView(R.id.iv_cheliangwaiguan1)
    ImageView iv_cheliangwaiguan1;
    @BindView(R.id.iv_cheliangwaiguan2)
    ImageView iv_cheliangwaiguan2;
    @BindView(R.id.iv_cheliangwaiguan3)
    ImageView iv_cheliangwaiguan3;
    @BindView(R.id.iv_cheliangwaiguan4)
    ImageView iv_cheliangwaiguan4;
    DriverDate driverDate;
    /**
     * 1-based photo slot (1..9) of the last tapped slot, or 0 before any tap; photoHandler
     * subtracts 1 to index pathlist, picturenamelist and pictureimglist.
     */
    int CurrentImagePosition = 0;

    /**
     * Each slot handler stores its number before SelectPic; for example ll_cheliangwaiguan2 stores
     * 7, so its result lands at index 6, named "车辆外观(后)".
     */
    @OnClick(R.id.ll_shenfenzheng1)
    public void ll_shenfenzheng1() {
        CurrentImagePosition = 1;
        SelectPic();
    }

    @OnClick(R.id.ll_shenfenzheng2)
    public void ll_shenfenzheng2() {
        CurrentImagePosition = 2;
        SelectPic();
    }

    @OnClick(R.id.ll_jiashizheng)
    public void ll_jiashizheng() {
        CurrentImagePosition = 3;
        SelectPic();
    }

    @OnClick(R.id.ll_xingshizheng)
    public void ll_xingshizheng() {
        CurrentImagePosition = 4;
        SelectPic();
    }

    @OnClick(R.id.ll_cheliangbaodan)
    public void ll_cheliangbaodan() {
        CurrentImagePosition = 5;
        SelectPic();
    }

    @OnClick(R.id.ll_cheliangwaiguan1)
    public void ll_cheliangwaiguan1() {
        CurrentImagePosition = 6;
        SelectPic();
    }

    @OnClick(R.id.ll_cheliangwaiguan2)
    public void ll_cheliangwaiguan2() {
        CurrentImagePosition = 7;
        SelectPic();
    }

    @OnClick(R.id.ll_cheliangwaiguan3)
    public void ll_cheliangwaiguan3() {
        CurrentImagePosition = 8;
        SelectPic();
    }

    @OnClick(R.id.ll_cheliangwaiguan4)
    public void ll_cheliangwaiguan4() {
        CurrentImagePosition = 9;
        SelectPic();
    }

    /**
     * Checks run in a fixed order (city, ID number, age, car model, work years, then photos) and
     * the first failure shows its toast and returns. The text fields are copied into driverDate
     * before the photo check, so a missing photo still leaves them stored.
     */
    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        if (driverDate.getCityId() == null) {
            showToast("请选择城市");
            return;
        }
        if (empty(et_number.getText().toString().trim())) {
            showToast("请输入身份证号");
            return;
        }
        if (empty(et_age.getText().toString().trim())) {
            showToast("请输入年龄");
            return;
        }
        if (driverDate.getCarModelId() == null) {
            showToast("请选择车型");
            return;
        }
        if (empty(et_workage.getText().toString().trim())) {
            showToast("请输入从业年限");
            return;
        }
        driverDate.setIdNumber(et_number.getText().toString().trim());
        // Integer.parseInt throws NumberFormatException on text that is not a plain integer, such
        // as "25岁"; only emptiness is checked above.
        driverDate.setAge(Integer.parseInt(et_age.getText().toString().trim()));
        driverDate.setWorkAge(Integer.parseInt(et_workage.getText().toString().trim()));
        stringBuffer = new StringBuffer();
        // Every slot must hold something; "" means the slot was never filled, and its name from
        // picturenamelist goes into the toast.
        for (int i = 0; i < pathlist.size(); i++) {
            if (pathlist.get(i).equals("")) {
                showToast("请选择" + picturenamelist.get(i) + "照片");
                return;
            }
        }
        showLoading();
        // Set before any upload starts so that the 1283 case, after the last pending upload, calls
        // Submit.
        submitflag = true;
        // Only the first local file (a path containing "storage") is uploaded here; the 1283 case
        // then finds and uploads the next one, so uploads run one after another.
        for (int i = 0; i < pathlist.size(); i++) {
            if (pathlist.get(i).contains("storage")) {
                uploadImage(pathlist.get(i), i);
                return;
            }
        }
        // Reached only when no slot still holds a local path, meaning every photo was already
        // uploaded when it was picked.
        Submit();
    }

    private PhotoUploadUtils photoUploadUtils;

    boolean uploadallflag = false;
    /**
     * Nine entries, one per slot, in the same order as picturenamelist and pictureimglist: "" when
     * empty, a local file path while not uploaded, and the returned photo URL after upload.
     */
    List<String> pathlist;
    List<String> picturenamelist;
    List<ImageView> pictureimglist;
    /**
     * Applied to gallery picks in SelectPic: at most 100 * 1024 = 102400 bytes and 800 pixels,
     * keeping the raw file.
     */
    CompressConfig compressConfig;
    CropOptions cropOptions;

    /**
     * Hands compression to PhotoUploadUtils with 1280 as its second argument; photoHandler reacts
     * to the result messages.
     */
    public void compressBitmap(String imagePath) {
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }


    /**
     * position is the pathlist index; the 1283 case expects it back in msg.arg1 to know which slot
     * received the URL.
     */
    public void uploadImage(String picPath, int position) {
        getPhotoUploadUtils().uploadImage(picPath, position);
    }


    /**
     * Created lazily with photoHandler, so its results are delivered to the cases handled there.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }


    /**
     * Routes every photo step by msg.what: 8198 is a picked file to compress, 1280 and 1281 are
     * compression results, 1283 and 1282 are upload results.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // picked image: compress it first
                case 8198:
                    String picPath = (String) msg.obj;
                    compressBitmap(picPath);
                    break;
                // compression done: show and upload
                case 1280:
                    String path = (String) msg.obj;
                    Log.d("压缩图片成功", path);
                    // The slot is read from CurrentImagePosition when this message is handled, so
                    // the file is assigned to the slot tapped most recently.
                    pathlist.set(CurrentImagePosition - 1, path);
                    pictureimglist.get(CurrentImagePosition - 1).setImageBitmap(BitmapFactory.decodeFile(path));
                    uploadImage(path, CurrentImagePosition - 1);
                    break;
                // compression failed
                case 1281:
                    showToast("压缩图片失败");
                    dismissDialog();
                    break;
                // upload done: replace local path with the remote url, continue with pending uploads
                case 1283:
                    String photoUrl = (String) msg.obj;
                    // After this set the slot holds a URL, which no longer matches "storage" in
                    // the scan below.
                    pathlist.set(msg.arg1, photoUrl);
                    uploadallflag = true;
                    // Finds the first slot still local, containing "null" or empty. Example: with
                    // slots 0–2 holding URLs and slot 3 holding a /storage/... path, slot 3 is
                    // uploaded, uploadallflag stays false and the next 1283 repeats the scan.
                    for (int i = 0; i < pathlist.size(); i++) {
                        if (pathlist.get(i).contains("storage") || pathlist.get(i).contains("null") || pathlist.get(i).length() == 0) {
                            uploadallflag = false;
                            // An empty slot stops the scan without an upload, so no further upload
                            // is started from here until the user fills it.
                            if (pathlist.get(i).length() > 0) {
                                uploadImage(pathlist.get(i), i);
                            }
                            break;
                        }
                    }
                    if (uploadallflag && submitflag) {
                        // Cleared before Submit so later upload results, such as a re-picked
                        // photo, do not submit again.
                        submitflag = false;
                        Submit();
                    }
                    break;
                // upload failed
                case 1282:
                    Log.d("20220406", "图片上传失败");
                    dismissDialog();
                    break;
            }
            // Returning false lets the wrapped Handler fall through to its own handleMessage,
            // which does nothing extra here.
            return false;
        }
    });

    /**
     * Shows a bottom list with two choices: position 0 opens the camera through UTakePhoto, and
     * any other position opens the gallery through TakePhoto. Relies on takePhoto having been
     * created by init.
     */
    public void SelectPic() {
        //预览样式
        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);

        // Builds a timestamped temp path under external storage and creates its folder if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression must be enabled before onPickFromGallery so the picked image has a compress
        // path for takeSuccess.
        takePhoto.onEnableCompress(compressConfig, false);

        new XPopup.Builder(mContext)
                .asBottomList(null, new String[]{"拍照", "从相册选择"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    UTakePhoto.with(mActivity).openCamera().build(new ITakePhotoResult() {
                                        @Override
                                        public void takeSuccess(List<Uri> images) {
                                            // Camera shots skip takeSuccess and the 8198 step;
                                            // only the first returned Uri is passed on, and
                                            // failure or cancel does nothing.
                                            getPhotoUploadUtils().compressBitmapTest(images.get(0), 1280);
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
                        }
                )
                .show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_driverdata;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state is written into the same bundle before the activity saves its own.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts both network loads, then wires the spinners, TakePhoto and the per-slot lists;
        // the city, model and photo checks in tv_submit depend on the state set up here.
        driverDate = new DriverDate();
        // The phone number arrives in the launching Intent under the key "phone" and is sent with
        // the rest of driverDate.
        driverDate.setPhone(getIntent().getStringExtra("phone"));
        GetCityList();
        GetCarList(1);
        initTitleView(id_title);
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                // Posts OpenMainActivity(4) before finishing, as onBackPressed and a successful
                // Submit also do.
                EventBus.getDefault().post(new OpenMainActivity(4));
                finish();
            }
        });
        sp_drivertypelist.setTextSize(14);
        sp_drivertypelist.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        sp_drivertypelist.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // With one car model GetCarList lists it twice, so any position maps to index 0;
                // otherwise the position indexes carBeanList directly.
                if (carBeanList.size() == 1) {
                    driverDate.setCarModelId(carBeanList.get(0).getId());

                } else {
                    driverDate.setCarModelId(carBeanList.get(position).getId());
                }

            }
        });
        sp_province.setTextSize(14);
        sp_province.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        sp_province.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Provinces are the children of the tree's first root node; position indexes both
                // provincelist and that child list, which are filled in the same order.
                currentprovince = provincelist.get(position);
                currentprovinceposition = position;
                citylist.clear();
                currentprovincebean = cityListBeanList.get(0).getChildren().get(position);
                for (int i = 0; i < currentprovincebean.getChildren().size(); i++) {
                    citylist.add(currentprovincebean.getChildren().get(i).getCityName());
                }
                // A one-city province gets a duplicate row, and its city id is set here directly.
                // The city spinner's handler maps every position to index 0 in that case. Otherwise
                // the first city, the one the spinner shows, is preselected (none without cities).
                if (citylist.size() == 1) {
                    citylist.add(currentprovincebean.getChildren().get(0).getCityName());
                    driverDate.setCityId(currentprovincebean.getChildren().get(0).getId());
                } else {
                    driverDate.setCityId(citylist.isEmpty() ? null : currentprovincebean.getChildren().get(0).getId());
                }
                sp_city.attachDataSource(citylist);
            }
        });
        sp_city.setTextSize(14);
        sp_city.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        sp_city.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {

                // Mirrors the province handler: one city appears twice in the list, so every
                // position maps to child 0.
                if (currentprovincebean.getChildren().size() == 1) {
                    driverDate.setCityId(currentprovincebean.getChildren().get(0).getId());
                } else {
                    driverDate.setCityId(currentprovincebean.getChildren().get(position).getId());
                }
            }
        });
        // Must run before any photo slot is tapped, because SelectPic uses the takePhoto field
        // without the lazy getter.
        getTakePhoto().onCreate(savedInstanceState);
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        pathlist = new ArrayList<>();
        // Seeds the nine slots with "" so tv_submit can tell unfilled slots and Submit sends
        // exactly nine entries.
        for (int j = 0; j < 9; j++) {
            pathlist.add("");
        }
        // Names and image views are indexed like pathlist, so index i of all three lists refers to
        // the same document.
        picturenamelist = new ArrayList<>();
        picturenamelist.add("身份证正面");
        picturenamelist.add("身份证反面");
        picturenamelist.add("驾驶证");
        picturenamelist.add("行驶证");
        picturenamelist.add("车辆保单");
        picturenamelist.add("车辆外观(前)");
        picturenamelist.add("车辆外观(后)");
        picturenamelist.add("车辆外观(左)");
        picturenamelist.add("车辆外观(右)");

        pictureimglist = new ArrayList<>();
        pictureimglist.add(iv_shenfenzheng1);
        pictureimglist.add(iv_shenfenzheng2);
        pictureimglist.add(iv_jiashizheng);
        pictureimglist.add(iv_xingshizheng);
        pictureimglist.add(iv_cheliangbaodan);
        pictureimglist.add(iv_cheliangwaiguan1);
        pictureimglist.add(iv_cheliangwaiguan2);
        pictureimglist.add(iv_cheliangwaiguan3);
        pictureimglist.add(iv_cheliangwaiguan4);
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler bound to this activity, so calls on
     * takePhoto first pass through invoke for permission checks. Built once and reused.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results reach takeSuccess only through this forwarding.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private        TakePhoto     takePhoto;
    private        InvokeParam   invokeParam;
    StringBuffer  stringBuffer;

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        if (result.getImages().size() > 0) {
            TImage image = result.getImages().get(0);
            String filePath = image.getCompressPath();
            // An empty compress path stops here with a toast and sends no message.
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
     * Asks for camera permission and, once granted, captures into imageUri through TakePhoto.
     * After a denial it always toasts, and shows the settings dialog only when the denial is
     * permanent.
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
     * Lists the readable permission names one per line in a dialog that cannot be dismissed by
     * tapping outside; the positive button opens the app's permission settings with request code
     * 888, and the negative button only closes it.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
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

        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());

        // Only a WAIT result keeps the call, which onRequestPermissionsResult later passes back to
        // PermissionManager.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * City tree: element 0 is the root, its children are provinces, and each province's children
     * are cities with ids.
     */
    List<CityListBean> cityListBeanList = new ArrayList<>();
    List<String>       provincelist     = new ArrayList<>();
    List<String>       citylist         = new ArrayList<>();
    List<CarBean>      carBeanList      = new ArrayList<>();
    List<String>       drivertypelist   = new ArrayList<>();
    CityListBean       currentprovincebean;
    String             currentprovince;
    boolean            submitflag;
    int                currentprovinceposition;

    public void UploadImg() {

    }

    /**
     * Request 2000 loads the city tree. With status 1 it fills provincelist and preselects
     * province 0. It sets the city list and city id only when that province has exactly one city,
     * listing that city twice. Other statuses change nothing, and errors toast the server message.
     */
    public void GetCityList() {
        showLoading();
        new RequestBean(UrlConstant.GET_CITYLIST, 2000).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                if (responseBean.getStatus() == 1) {
                    cityListBeanList = GsonUtils.fromJsonArray(responseBean.getResult(), CityListBean.class);
                    // cityListBeanList.get(0) assumes the result holds at least one root node; an
                    // empty array would throw here.
                    Log.d("20220305", cityListBeanList.size() + "---" + cityListBeanList.get(0).getChildren().size());
                    provincelist.clear();
                    for (int i = 0; i < cityListBeanList.get(0).getChildren().size(); i++) {
                        provincelist.add(cityListBeanList.get(0).getChildren().get(i).getCityName());
                    }
                    if (provincelist.size() > 0) {
                        currentprovince = provincelist.get(0);
                        currentprovinceposition = 0;
                        currentprovincebean = cityListBeanList.get(0).getChildren().get(0);
                        // A first province with several cities leaves citylist and the city id as
                        // they were; they are set once a province is selected.
                        if (cityListBeanList.get(0) .getChildren().get(0).getChildren().size() == 1) {
                            citylist.add(cityListBeanList.get(0) .getChildren().get(0).getChildren().get(0).getCityName());
                            citylist.add(cityListBeanList.get(0) .getChildren().get(0).getChildren().get(0).getCityName());
                            sp_city.attachDataSource(citylist);
                            driverDate.setCityId(cityListBeanList.get(0) .getChildren().get(0).getChildren().get(0).getId());
                        }
                    }
                    sp_province.attachDataSource(provincelist);

                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissLoading();
                toast(responseBean.getMessage());
            }
        }).request();
    }

    /**
     * Asks for one page of up to 1000 models, so page numbers beyond 1 are only needed past that
     * count. Names fill the spinner in list order, and the first model's id is preset so an
     * untouched spinner still passes the model check. An error response, or an empty result,
     * leaves the model id as it was.
     */
    public void GetCarList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageNum", 1000);
        String phoneJson = JsonUtil.toJSONString(params);
        new RequestBean(UrlConstant.POST_CARLIST, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                drivertypelist.clear();
                carBeanList = GsonUtils.fromJsonArray(responseBean.getResult(), CarBean.class);
                if (carBeanList.size() > 0) {
                    for (int i = 0; i < carBeanList.size(); i++) {
                        drivertypelist.add(carBeanList.get(i).getName());
                    }
                    // A single model is listed twice, matching the index-0 mapping in the
                    // spinner's handler.
                    if (drivertypelist.size() == 1) {
                        drivertypelist.add(carBeanList.get(0).getName());
                    }
                    driverDate.setCarModelId(carBeanList.get(0).getId());
                    sp_drivertypelist.attachDataSource(drivertypelist);
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {

            }
        }).request();
    }
    /**
     * Rebuilds the attachment list from pathlist on every call, so repeated submits do not pile up
     * entries, then posts driverDate as JSON.
     */
    public void Submit() {
        driverDate.getAccessoryList().clear();

        for (int i = 0; i < pathlist.size(); i++) {
            DriverDate.AccessoryListBean accessoryListBean = new DriverDate.AccessoryListBean();
            accessoryListBean.setImageUrl(pathlist.get(i));
            // The type sent with each image is its slot index, 0 for "身份证正面" through 8 for
            // "车辆外观(右)".
            accessoryListBean.setType(i);
            driverDate.getAccessoryList().add(accessoryListBean);
        }
        String phoneJson = JsonUtil.toJSONString(driverDate);
        new RequestBean(UrlConstant.POST_DRIVER_DATA, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissDialog();
                // Status 1 closes the screen after posting OpenMainActivity(4); status 0 shows the
                // server message and keeps the form, and other statuses only dismiss the dialog.
                if (responseBean.getStatus() == 1) {
                    toast("提交资料成功,请等待审核");
                    EventBus.getDefault().post(new OpenMainActivity(4));
                    finish();
                } else if (responseBean.getStatus() == 0) {
                    toast(responseBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                toast(responseBean.getMessage());
                dismissLoading();
            }
        }).request();
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new OpenMainActivity(4));
        super.onBackPressed();
    }
}
