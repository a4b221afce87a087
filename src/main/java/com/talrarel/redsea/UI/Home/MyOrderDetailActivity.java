/*
 * Shows one order's details fetched by the orderId extra. It lists the order's logistics sites,
 * and each site holds a nested list of delivery details. The user can mark a detail as delivered,
 * directly or after choosing a receipt picture that is compressed and uploaded first. init
 * validates the id, sets up the outer list and calls getOrderInfo, which fills the header views
 * and wuliubean. A receipt picture moves through photoHandler messages (path, compressed,
 * uploaded) until finishOrderOne gets the URL and the detail id, updates the shared beans in
 * wuliubean and refreshes the list. Once called, uploadLocation reschedules itself every 15
 * seconds and posts a converted position until the activity is destroyed.
 */
package com.talrarel.redsea.UI.Home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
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
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.ITakePhotoResult;
import com.sl.utakephoto.manager.UTakePhoto;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.OrderDetail;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.BaseMapActivity;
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
import java.util.Map;

/**
 * Implements TakeResultListener so that gallery picks come back through takeSuccess, takeFail and
 * takeCancel. Implements InvokeListener so that TakePhoto's permission checks pass through invoke.
 */
public class MyOrderDetailActivity extends BaseMapActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_ordernumber)
    TextView tv_ordernumber;
    @BindView(R.id.tv_goodsaccount)
    TextView tv_goodsaccount;
    @BindView(R.id.tv_shipcity)
    TextView tv_shipcity;
    @BindView(R.id.tv_contacts)
    TextView tv_contacts;
    @BindView(R.id.tv_contactsphone)
    TextView tv_contactsphone;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rv_wuliulist)
    RecyclerView rv_wuliulist;
    /**
     * Empty-state view for the outer site list, inflated in init and handed to the adapter.
     */
    private LinearLayout mEmptyView;
    /**
     * Read from the intent in init; an empty value ends the activity before any request is made.
     */
    String orderId;
    /**
     * Stays null until getOrderInfo succeeds and parses a result, which is why iv_location checks
     * it first.
     */
    OrderDetail orderDetail;
    /**
     * Reused on every bind for the expand or collapse arrow; its bounds are reset each time it is
     * loaded.
     */
    Drawable img;
    /**
     * Built at the end of init and given to takePhoto in SelectPic, so picking a picture depends
     * on init having finished.
     */
    CompressConfig compressConfig;
    CropOptions cropOptions;
    /**
     * Created lazily by getTakePhoto. SelectPic reads the field directly, so it relies on the
     * getTakePhoto call in init.
     */
    private TakePhoto takePhoto;
    @BindView(R.id.ll_orderfinish)
    LinearLayout ll_orderfinish;

    @BindView(R.id.tv_orderfinishtime)
    TextView tv_orderfinishtime;
    /**
     * Outer adapter with one row per logistics site. Each bind builds a fresh inner adapter for
     * that site's detail list, so nothing carries over between recycled rows.
     */
    BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean, BaseViewHolder>(R.layout.item_wuliulist2, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Applies the same screen-size scaling that the rest of the layout gets to each newly
            // created row.
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderDetail.LogisticsSiteModelListBean item) {
            // Status 2 is the value finishOrderOne gives a site once every one of its details is
            // delivered; only then is the arrived marker visible.
            if (item.getStatus() == 2)
                helper.getView(R.id.iv_arrived).setVisibility(View.VISIBLE);
            else

                helper.getView(R.id.iv_arrived).setVisibility(View.GONE);
            // Distance text is set only when present, for example 3.5 becomes "3.5km".
            if (item.getExpectedDistance() != null)
                ((TextView) helper.getView(R.id.tv_distance)).setText(item.getExpectedDistance() + "km");
            ((TextView) helper.getView(R.id.tv_positon)).setText(helper.getAdapterPosition() + 1 + "");
            ((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
            // Only the first two details are shown collapsed. With two or fewer, or none, there is
            // nothing to expand, so the toggle is hidden.
            if (item.getDetailList() != null && item.getDetailList().size() > 2) {
                helper.getView(R.id.ll_seemore).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_seemore).setVisibility(View.GONE);
            }
            helper.getView(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts navigation toward this site's own latitude and longitude through
                    // MapUntils.
                    MapUntils.gaoDeDaoHang(MyOrderDetailActivity.this, item.getLatitude(), item.getLongitude());
                }
            });
            final TextView tv_seemore = helper.getView(R.id.tv_seemore);
            // The expanded state lives on the bean itself, so it survives rebinding.
            // notifyDataSetChanged rebinds every row, and convert then rebuilds that row's
            // shownDetails from the flag.
            helper.getView(R.id.ll_seemore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isSeemore()) {
                        item.setSeemore(false);
                    } else {
                        item.setSeemore(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // A new inner adapter per bind; it is attached to the row's own RecyclerView further
            // down.
            BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean.DetailListBean, BaseViewHolder> devicedetailadapter = new BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean.DetailListBean, BaseViewHolder>(R.layout.item_wuliudetail, null) {
                @Override
                public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
                    AutoUtils.auto(baseViewHolder.itemView);
                    return baseViewHolder;
                }

                @Override
                protected void convert(final BaseViewHolder helper, final OrderDetail.LogisticsSiteModelListBean.DetailListBean
                        deviceInSiteListBean) {
                    ((TextView) helper.getView(R.id.tv_name)).setText(deviceInSiteListBean.getConsignee());
                    ((TextView) helper.getView(R.id.tv_phone)).setText(deviceInSiteListBean.getConsigneePhone());
                    ((TextView) helper.getView(R.id.tv_address)).setText(deviceInSiteListBean.getAddress());
                    // Remark is set only when non-null.
                    if (deviceInSiteListBean.getRemark() != null)
                        ((TextView) helper.getView(R.id.tv_remark)).setText(deviceInSiteListBean.getRemark());

                    // Quantity is shown only when non-zero, for example 3 becomes "x3".
                    if (deviceInSiteListBean.getGoodsNumber() != 0)
                        ((TextView) helper.getView(R.id.tv_goodsnumber)).setText("x" + deviceInSiteListBean.getGoodsNumber());
                    // The receipt-needed label follows getNeedReceipt for every bound item.
                    if (deviceInSiteListBean.getNeedReceipt())
                        helper.getView(R.id.tv_needReceipt).setVisibility(View.VISIBLE);
                    else
                        helper.getView(R.id.tv_needReceipt).setVisibility(View.GONE);


                    // The receipt block appears only when the detail has status 2, needs a receipt
                    // and has a non-empty receipt URL. Every other combination hides it.
                    if (deviceInSiteListBean.getStatus() == 2) {
                        if (deviceInSiteListBean.getNeedReceipt() && !empty(deviceInSiteListBean.getReceiptImageUrl())) {
                            helper.getView(R.id.ll_huidan).setVisibility(View.VISIBLE);
                            ((GlideImageView) helper.getView(R.id.iv_huidan)).load(deviceInSiteListBean.getReceiptImageUrl());
                        } else
                            helper.getView(R.id.ll_huidan).setVisibility(View.GONE);
                    } else helper.getView(R.id.ll_huidan).setVisibility(View.GONE);
                    helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("暂不支持删除回单功能");
                        }
                    });
                    helper.getView(R.id.iv_huidan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a full-screen viewer over the thumbnail. Glide loads the
                            // image, and getImageFile returns null, so no file is given to the
                            // viewer.
                            new XPopup.Builder(MyOrderDetailActivity.this)
                                    .asImageViewer((ImageView) helper.getView(R.id.iv_huidan), deviceInSiteListBean.getReceiptImageUrl(), false, -1, -1, -1, false, new XPopupImageLoader() {
                                        @Override
                                        public void loadImage(int position, Object uri, ImageView imageView) {
                                            Glide.with(MyOrderDetailActivity.this).load(uri).into(imageView);
                                        }

                                        @Override
                                        public File getImageFile(Context context, Object uri) {
                                            return null;
                                        }
                                    }).show();

                        }
                    });

                    helper.getView(R.id.tv_arrived).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a detail that needs a receipt, the id is kept in the
                            // activity-wide currentid before the picker opens. Only one pending
                            // receipt can be tracked, and a later tap replaces it.
                            if (deviceInSiteListBean.getNeedReceipt()) {
                                showToast("请上传回单");
                                currentid = deviceInSiteListBean.getId();
                                SelectPic();

                            } else {
                                // Without a receipt the detail is finished at once with an empty
                                // URL, which finishOrderOne leaves out of the request body.
                                finishOrderOne(deviceInSiteListBean.getId(), "");
                            }

                        }
                    });
                }
            };
            // When the site has no detail list, the inner adapter gets no data and its empty view
            // is what shows.
            if (item.getDetailList() != null) {
                List<OrderDetail.LogisticsSiteModelListBean.DetailListBean> shownDetails = new ArrayList<>();
                if (item.isSeemore() == true) {
                    tv_seemore.setText("收起");
                    img = getDrawable(R.drawable.shouqi);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // the 35 by 35 bounds are needed before the call.
                    img.setBounds(0, 0, 35, 35);
                    tv_seemore.setCompoundDrawablePadding(5);
                    tv_seemore.setCompoundDrawables(null, null, img, null);//只放右边

                    shownDetails.addAll(item.getDetailList());

                } else {
                    // Collapsed rows take the first min(size, 2) details. With 5 details, items 0
                    // and 1 are shown; with 1 detail, only item 0.
                    for (int i = 0; i < (item.getDetailList().size() > 2 ? 2 : item.getDetailList().size()); i++) {
                        shownDetails.add(item.getDetailList().get(i));
                    }
                    tv_seemore.setText("查看更多");
                    img = getDrawable(R.drawable.seemore);
                    img.setBounds(0, 0, 35, 35);
                    tv_seemore.setCompoundDrawablePadding(5);
                    tv_seemore.setCompoundDrawables(null, null, img, null);//只放右边

                }
                devicedetailadapter.setNewData(shownDetails);
            }


            RecyclerView rv_device = helper.getView(R.id.rv_addresslist);
            // Each row inflates its own empty view for its inner list.
            LinearLayout mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_device.getParent(), false);
            final TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
            tv_tip.setText("暂无数据");
            // The inner list does not scroll vertically, so its rows lay out inside the outer row
            // and the outer list handles scrolling.
            rv_device.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv_device.setHasFixedSize(true);
            devicedetailadapter.setEmptyView(mEmptyView);
            // A zero-height white divider, so inner items sit without a visible gap.
            rv_device.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(0), getResources().getColor(R.color.white)));
            rv_device.setItemAnimator(new DefaultItemAnimator());
            rv_device.setAdapter(devicedetailadapter);
            devicedetailadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });


        }
    };
    /**
     * Backing list for the outer adapter. getOrderInfo appends to it, and finishOrderOne edits the
     * beans inside it in place.
     */
    List<OrderDetail.LogisticsSiteModelListBean> wuliubean = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        // Layout whose views the BindView fields above are bound to.
        return R.layout.activity_myorderdetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The title bar is set up before the orderId check, so the screen has a back action even
        // on the error path.
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        orderId = getIntent().getStringExtra("orderId");
        // A missing id shows a toast and closes the screen; the return keeps the rest of init from
        // running.
        if (empty(orderId)) {
            showToast("数据错误,请重试");
            finish();
            return;
        }
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_wuliulist.getParent(), false);
        final TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");
        // The outer list, unlike each inner one, keeps vertical scrolling.
        rv_wuliulist.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rv_wuliulist.setHasFixedSize(true);
        // Divider height comes from AutoUtils.getPercentHeightSize(3), a scaled size rather than
        // raw pixels.
        rv_wuliulist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.white)));
        rv_wuliulist.setItemAnimator(new DefaultItemAnimator());
        rv_wuliulist.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Asynchronous; the list and header fill in only when the callback succeeds.
        getOrderInfo();
        Location();
        // The TakePhoto instance is created here and restores its own saved state from
        // savedInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        // A 1:1 crop with the system cropper rather than TakePhoto's own.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // 100 * 1024 = 102400 is the size cap and 800 the pixel cap for TakePhoto compression;
        // enableReserveRaw(true) keeps the raw picture alongside the compressed one.
        compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
    }

    /**
     * Sends orderId to GET_ROBORDER_INFO. A status of 1 is taken as success and the result is
     * parsed into OrderDetail. Any other status, or a parse that yields null, only hides the
     * loader.
     */
    public void getOrderInfo() {
        showLoading();
        RequestBean requestBean = new RequestBean(UrlConstant.GET_ROBORDER_INFO, 2000)
                .addParam("orderId", orderId)

                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            orderDetail = GsonUtils.fromJson(responseBean.getResult(), OrderDetail.class);
                            if (orderDetail != null) {
                                tv_ordernumber.setText("订单号：" + orderDetail.getCode());
                                tv_shipcity.setText(orderDetail.getShipCity());
                                // Quantity and unit are joined without a space only when the
                                // number is non-zero, for example 12 and "t" give "12t".
                                if (orderDetail.getShipNumber() != 0)
                                    tv_goodsaccount.setText(orderDetail.getShipNumber() + orderDetail.getUnit());
                                tv_contacts.setText(orderDetail.getShipContacts());
                                tv_contactsphone.setText(orderDetail.getShipContactsPhone());
                                tv_cartype.setText(orderDetail.getCarModel());
                                tv_remark.setText(orderDetail.getRemark());
                                tv_price.setText("运输费用：" + orderDetail.getFee() + "元");
                                if (orderDetail.getLogisticsSiteModelList() != null) {
                                    // The sites are appended to wuliubean, which is then given to
                                    // the adapter, so each later change finishOrderOne makes is to
                                    // that same list.
                                    wuliubean.addAll(orderDetail.getLogisticsSiteModelList());
                                    adapter.setNewData(wuliubean);
                                }
                                // Status 5 shows the finished block; the receiving time, when
                                // present, is formatted by DateUtil.getDateTime2.
                                if (orderDetail.getStatus() == 5) {
                                    ll_orderfinish.setVisibility(View.VISIBLE);
                                    if (orderDetail.getReceivingTime() != null) {
                                        tv_orderfinishtime.setText(DateUtil.getDateTime2(orderDetail.getReceivingTime()));
                                    }
                                } else
                                    ll_orderfinish.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                    }
                });
        requestBean.request();
    }

    /**
     * Detail id waiting for its receipt upload. It is set by the arrived click and appended to the
     * compressed path when message 1280 arrives.
     */
    String currentid;
    boolean uploadflag = false;

    /**
     * Posts the detail id, and the receipt URL when there is one, as JSON to POST_ONE_FINISH. On
     * status 1 it marks the matching detail delivered locally instead of fetching the order again.
     */
    public void finishOrderOne(final String logisticsSiteDetailId, final String receiptImageUrl) {
        showLoading();
        Map<String, Object> imagemap = new HashMap<>();
        // Empty URLs, as from the no-receipt path, are left out so the body holds only
        // logisticsSiteDetailId.
        if (!empty(receiptImageUrl)) {
            imagemap.put("receiptImageUrl", receiptImageUrl);
        }
        imagemap.put("logisticsSiteDetailId", logisticsSiteDetailId);
        String imageJson = JsonUtil.toJSONString(imagemap);
        RequestBean requestBean = new RequestBean(UrlConstant.POST_ONE_FINISH, 2001)
                .setBodyContent(imageJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {

                            showToast("送达成功");
                            // Searches every site's detail list, where it has one, for the id
                            // just finished. The beans edited here are the same objects the outer
                            // adapter shows.
                            for (int i = 0; i < wuliubean.size(); i++) {
                                for (int j = 0; wuliubean.get(i).getDetailList() != null && j < wuliubean.get(i).getDetailList().size(); j++) {
                                    if (wuliubean.get(i).getDetailList().get(j).getId().equals(logisticsSiteDetailId)) {
                                        wuliubean.get(i).getDetailList().get(j).setReceiptImageUrl(receiptImageUrl);
                                        wuliubean.get(i).getDetailList().get(j).setStatus(2);
                                        boolean flag = true;
                                        // A site is marked status 2 only when all of its details
                                        // are. With 3 details and 2 delivered the site is
                                        // unchanged; once the third is delivered the site becomes
                                        // 2 and its arrived marker shows.
                                        for (int k = 0; k < wuliubean.get(i).getDetailList().size(); k++) {
                                            if (wuliubean.get(i).getDetailList().get(k).getStatus() != 2) {
                                                flag = false;
                                            }
                                        }
                                        if (flag) {
                                            wuliubean.get(i).setStatus(2);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Leaves only the inner loop; the outer loop goes on
                                        // checking the remaining sites.
                                        break;
                                    }
                                }
                            }
                        } else if (responseBean.getStatus() == 0) {
                            toast(responseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        // The loader is hidden before the error message is shown.
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                });
        requestBean.request();
    }


    /**
     * Receives 8198 from takeSuccess and the other codes from PhotoUploadUtils, which is built
     * with this handler. Together they chain pick, compress, upload and finish without blocking
     * the click handlers.
     */
    private WeakHandler photoHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // picked image path, compress it first
                case 8198: {
                    String picPath = (String) msg.obj;
                    compressBitmap(picPath);
                    break;
                }
                // compressed; upload with the detail id appended
                case 1280: {
                    String path = (String) msg.obj;
                    Log.d("压缩图片成功", path);
                    // Adds the detail id to the path so that it comes back with the upload result;
                    // path "a.jpg" and id "42" give "a.jpgcurrentid42".
                    uploadImage(path + "currentid" + currentid);
                    break;
                }

                case 1281:
                    showToast("压缩图片失败");
                    // Failure at compression or upload ends the chain, so no finish request is
                    // sent for that detail.
                    dismissDialog();
                    break;
                case 1282:
                    showToast("图片上传失败");
                    dismissDialog();

                    break;
                // uploaded; obj is "<url>currentid<detail id>"
                case 1283:
                    String photoUrl = (String) msg.obj;
                    // Splitting "u.jpgcurrentid42" on "currentid" gives index 0 "u.jpg", the URL,
                    // and index 1 "42", the detail id, matching finishOrderOne's argument order.
                    finishOrderOne(photoUrl.split("currentid")[1], photoUrl.split("currentid")[0]);

                    break;
                default:

                    break;
            }

            // Returning false marks the message as not consumed by this callback.
            return false;
        }
    });

    public void compressBitmap(final String imagePath) {
        // 1280 is the longest edge of the compressed picture, in pixels, not a message code.
        getPhotoUploadUtils().compressBitmap(imagePath, 1280);
    }

    @OnClick(R.id.iv_location)
    public void iv_location() {
        // Needs a loaded order and a non-null, non-zero ship latitude. Before the fetch succeeds,
        // a tap does nothing.
        if (orderDetail != null && orderDetail.getShipLatitude() != null && orderDetail.getShipLatitude() != 0.0) {
            Intent intent = new Intent(this, ShowMapActivity.class);
            // ShowMapActivity receives the ship coordinates under the extras phonelat and
            // phonelong.
            intent.putExtra("phonelat", orderDetail.getShipLatitude());
            intent.putExtra("phonelong", orderDetail.getShipLongitude());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_contactsphone)
    public void tv_contactsphone() {
        // ACTION_DIAL only opens the dialer with the number filled in; an empty field skips it
        // entirely.
        if (!empty(tv_contactsphone.getText().toString())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + tv_contactsphone.getText().toString());
            intent.setData(data);
            startActivity(intent);
        }
    }

    public void uploadImage(String picPath) {
        // Hands the path with the appended id to the shared upload helper; the result comes back
        // through photoHandler.
        getPhotoUploadUtils().uploadImagewithid(picPath);
    }

    /******申明一个工具类******/
    private PhotoUploadUtils photoUploadUtils;

    /**
     * Built once, on first use, with photoHandler, so every compress and upload result returns to
     * the same callback.
     */
    public PhotoUploadUtils getPhotoUploadUtils() {
        if (photoUploadUtils == null) {
            photoUploadUtils = new PhotoUploadUtils(photoHandler, mContext);
        }
        return photoUploadUtils;
    }

    /**
     * Offers a bottom list. Position 0 opens the camera through UTakePhoto, and any other position
     * opens the gallery through takePhoto, whose result arrives in takeSuccess.
     */
    public void SelectPic() {
        new PictureWindowAnimationStyle().ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);


        // A timestamped path under temp on external storage; its parent directory is created when
        // absent.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Compression is switched on so that the gallery result carries the compress path that
        // takeSuccess reads.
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
                                                public void takeSuccess(List<Uri> imageList) {
                                                    // Only the first returned image is used; it is
                                                    // compressed with a longest edge of 1280.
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


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state before the activity's state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The instance is wrapped by TakePhotoInvocationHandler with this activity as
            // listener, so its calls pass through invoke for permission checks first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first and reports it through takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TAG", "takeSuccess：" + result.getImage().getCompressPath());
        // Uses only the first picked image. An empty compress path stops the chain with a toast,
        // and a valid one is posted as message 8198 to photoHandler.
        if (result.getImages().size() > 0) {
            TImage image = result.getImages().get(0);
            String filePath = image.getCompressPath();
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
        // Failures and cancels are only logged, so currentid keeps its value until the next
        // arrived tap.
        Log.i("TAG", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("TAG", getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Requests CAMERA at runtime. When granted it starts a capture into imageUri; when denied it
     * shows a toast, and if the denial is permanent it offers the settings dialog.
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

    /*******权限请求********/
    @Override
    public void showSettingDialog(Context context, final List<String> permissions) {
        // Names of the denied permissions, one per line, are put into the dialog message.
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
                        // Opens the app's permission settings with request code 888.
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
        // Works out the outcome, then uses the invokeParam stored by invoke to continue or drop
        // the waiting TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume
     * that exact call.
     */
    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the intercepted TakePhoto method needs and returns the
        // result to the proxy.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public void uploadLocation() {
        // isDestroyed() is the only stop condition; once it is true, no further tick is scheduled.
        if (isDestroyed()) return;
        // The delay is 1000 * 15 = 15000 ms between ticks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重复循环
                uploadLocation();
                Map<String, Object> requestBody = new HashMap<>();
                // While phonelat is 0 the tick sends nothing, but the next tick is already
                // scheduled on the line above.
                if (phonelat == 0) {
                    return;
                }
                // The string in and out is "longitude,latitude". Index 1 is the latitude and index
                // 0 the longitude. Only the converted values are sent; phonelat and phonelong keep
                // the phone's own position for the next tick.
                String latlng = MapUntils.gaoDeToBaiDu(phonelong + "," + phonelat);
                double latitude = Double.parseDouble(latlng.split(",")[1]);
                double longitude = Double.parseDouble(latlng.split(",")[0]);
                requestBody.put("latitude", latitude);
                requestBody.put("longitude", longitude);
                String bodyJson = JsonUtil.toJSONString(requestBody);
                // Results are not used; a failed post is simply retried with fresh values on the
                // next tick.
                RequestBean requestBean = new RequestBean(UrlConstant.POST_LATLNG, 2001)
                        .setBodyContent(bodyJson)
                        .setCallback(new SimpleCallBack() {

                            @Override
                            public void onSuccess(ResponseBean responseBean) {
                                if (responseBean.getStatus() == 1) {

                                }
                            }

                            @Override
                            public void onError(ResponseBean responseBean) {

                            }

                        });
                requestBean.request();
            }
        }, 1000 * 15);
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy, isDestroyed() returns true, which is the check uploadLocation
        // uses to stop.
        super.onDestroy();

        Log.d("20210422", "onDestroy");
    }
}
