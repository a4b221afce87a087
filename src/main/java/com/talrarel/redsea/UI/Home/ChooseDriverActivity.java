/*
 * Lists drivers from the server, lets the user filter them by name or phone, and reassigns an
 * order to the driver confirmed in a dialog. init needs an assignLogId extra and quits at once
 * without it; otherwise it sets up the RecyclerView and loads the unfiltered list through
 * getDriverList. tv_search reuses getDriverList with either a phone filter or a name filter.
 * Confirming a tapped row calls zhuangPaiOrder, which sends assignLogId with that driver's id. On
 * success the screen finishes with result code 101 and returns the position it was started with.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.DriverBean;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseDriverActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_driverlist)
    RecyclerView rv_driverlist;
    @BindView(R.id.et_search)
    EditText et_search;
    private LinearLayout mEmptyView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choosedriver;
    }

    /**
     * Row adapter for driver cards using item_driver; each bind also installs that row's own click
     * handler.
     */
    BaseQuickAdapter<DriverBean, BaseViewHolder> adapter = new BaseQuickAdapter<DriverBean, BaseViewHolder>(R.layout.item_driver, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }


        @Override
        protected void convert(BaseViewHolder helper, final DriverBean item) {
            ((GlideImageView)helper.getView(R.id.iv_head)).loadCircle(item.getHeadImage(),R.drawable.default_head);
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
            ((TextView) helper.getView(R.id.tv_phone)).setText(""+item.getPhone());
            ((TextView) helper.getView(R.id.tv_age)).setText(item.getAge() + "岁");
            ((TextView) helper.getView(R.id.tv_workage)).setText(item.getWorkAge() + "年");
            ((TextView) helper.getView(R.id.tv_score)).setText(""+item.getScore());
            ((TextView) helper.getView(R.id.tv_ordernumber)).setText(""+item.getOrderNumber());
            // A phone of exactly 11 characters is masked to keep the first three and last four, so
            // 12345678901 shows as 123****8901. Any other length is shown as is. Either way this
            // overwrites the plain text set just above.
            if (item.getPhone().length() == 11) {
                ((TextView) helper.getView(R.id.tv_phone)).setText(item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(7, 11));
            } else {
                ((TextView) helper.getView(R.id.tv_phone)).setText(""+item.getPhone());
            }


            // A new listener is set on every bind and captures that item, so a recycled row always
            // confirms and reassigns for the driver it currently shows.
            helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog drawn with the pop_tip layout and showing the driver's
                    // name. Only the confirm button sends a request; cancel does nothing beyond
                    // closing it.
                    new XPopup.Builder(mContext)
                            .asConfirm("提示", "请确认是否转派订单给"+item.getName(), "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            zhuangPaiOrder(item.getId());
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, false,R.layout.pop_tip)
                            .show();

                }
            });
        }
    };

    /**
     * Sent as pageNo. It starts at 1, is reset to 1 by an empty search and is never incremented in
     * this class.
     */
    int page = 1;
    List<DriverBean> driverBeanList = new ArrayList<>();
    /**
     * Position received from the caller and passed back unchanged in the result intent.
     */
    int position;
    String searchstring;


    @Override
    protected void init(Bundle savedInstanceState) {

        position = getIntent().getIntExtra("position", 0);
        assignLogId = getIntent().getStringExtra("assignLogId");
        // Without an assignLogId there is nothing to reassign, so the screen shows a toast and
        // finishes. The return stops the rest of init from running on a closing activity.
        if (empty(assignLogId)) {
            showToast("数据异常,请重试");
            finish();
            return;
        }
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_driverlist.getParent(), false);
        ((TextView) mEmptyView.findViewById(R.id.tv_tip)).setText("暂无记录");
        rv_driverlist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_driverlist.setHasFixedSize(true);
        // Gap 20 percent-height units tall in the main_bg colour, which spaces the driver cards
        // apart.
        rv_driverlist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(20), getResources().getColor(R.color.main_bg)));
        rv_driverlist.setItemAnimator(new DefaultItemAnimator());
        rv_driverlist.setAdapter(adapter);
        adapter.setNewData(driverBeanList);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Initial load uses an empty name and an empty phone, meaning no filter.
        getDriverList("", "");
    }

    /**
     * Asks for up to 100 drivers in a single request, with no load-more. Status 1 replaces the
     * whole list, status 0 shows the server's message, and any other status changes nothing.
     */
    public void getDriverList(String name, String phone) {
        showLoading();
        HashMap maps = new HashMap();
        maps.put("name", name);
        maps.put("phone", phone);
        maps.put("pageNo", page);
        maps.put("pageNum", 100);
        String phoneJson = JsonUtil.toJSONString(maps);
        new RequestBean(UrlConstant.POST_DRIVER_LIST, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean result) {
                dismissLoading();
                if (result.getStatus() == 1) {
                    // driverBeanList is replaced by a newly parsed list, so the adapter is handed
                    // that list again through setNewData rather than just being notified.
                    driverBeanList = GsonUtils.fromJsonArray(result.getResult(), DriverBean.class);
                    adapter.setNewData(driverBeanList);
                } else if (result.getStatus() == 0) {
                    toast(result.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean error) {
                dismissLoading();
                showToast(error.getMessage());
            }
        }).request();
    }

    @OnClick({R.id.tv_search})
    public void tv_search() {
        searchstring = et_search.getText().toString().trim();
        // An empty query reloads the full list from page 1. A query made only of digits is sent as
        // the phone filter and anything else as the name filter, so 138 searches phones while abc
        // searches names.
        if (empty(searchstring)) {
            page = 1;
            getDriverList("", "");
        } else {
            if (TextUtils.isDigitsOnly(searchstring)) {
                getDriverList("", searchstring);
            } else {
                getDriverList(searchstring, "");
            }
        }

    }


    /**
     * Id of the assignment record being reassigned. init reads it from the intent and
     * zhuangPaiOrder sends it.
     */
    String assignLogId;


    /**
     * 转派订单给所选司机
     *
     * @param chauffeurId
     */
    public void zhuangPaiOrder(String chauffeurId) {
        showLoading();
        HashMap maps = new HashMap();
        maps.put("assignLogId", assignLogId);
        maps.put("chauffeurId", chauffeurId);
        String phoneJson = JsonUtil.toJSONString(maps);
        new RequestBean(UrlConstant.POST_ZHUANGPAI_ORDER, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean result) {
                dismissLoading();
                // On status 1 the caller receives result code 101 with the original position, and
                // this screen closes. Status 0 only shows the server's message, and the screen
                // stays open.
                if (result.getStatus() == 1) {
                    toast("转派成功");
                    Intent intent=new Intent();
                    intent.putExtra("position",position);
                    setResult(101,intent);
                    finish();
                } else if (result.getStatus() == 0) {
                    toast(result.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean error) {
                dismissLoading();
                showToast(error.getMessage());
            }
        }).request();
    }
}
