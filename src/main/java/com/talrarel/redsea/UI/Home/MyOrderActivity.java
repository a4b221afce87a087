/*
 * Shows the driver's own orders as a paged list filtered by status tab and by the criteria
 * returned from a filter screen. getMyOrder builds a request from the shared filter fields, the
 * mapped tab position and the page counter, then clears or appends to orderBeanList depending on
 * the page. Each row's status button goes through doOrder, which calls one server action per
 * status and moves the local order to the next status on success. A single count-down timer,
 * shared by all rows, lowers each order's remaining seconds once a second until the screen is
 * destroyed.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.Base.bean.RequestMyOrder;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.talrarel.redsea.Utils.BaseMapActivity;
import com.talrarel.redsea.Utils.MapUntils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List screen for the driver's orders; it inherits location fields and helpers from
 * BaseMapActivity and rebuilds its list from server pages.
 */
public class MyOrderActivity extends BaseMapActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tb_choose)
    TabLayout tb_choose;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Inflated once in init and handed to the adapter, which shows it while orderBeanList is
     * empty.
     */
    LinearLayout mEmptyView;


    /**
     * Tab labels in tab order; a tab's index is turned into the status sent to the server in
     * onTabSelected, so reordering this array changes which status each tab asks for.
     */
    String title[] = {"全部", "待接单","待取货","待装货","待送达", "已送达", "已退款", "申诉中", "已评价"};
    /**
     * Filter values from the filter screen; null or empty means the filter is left out of the
     * request, and each is reset on every filter result.
     */
    String carModelId, name, address, remark;
    /**
     * Creation-time bounds as boxed Longs, so null and 0 both mean no bound.
     */
    Long beginCreateTime, endCreateTime;
    /**
     * Status code derived from the selected tab, not the raw tab index; 0 means all statuses and
     * sends no status key.
     */
    int position;
    /**
     * Null until the first row with a nonzero overtime is bound; shared by every row and cancelled
     * in onDestroy.
     */
    MyCountDownTimer timer;
    /**
     * Row adapter backed by orderBeanList. Bind code here reads fields of this activity, and its
     * click handlers start the order actions defined further down.
     */
    BaseQuickAdapter<OrderBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // AutoUtils.auto runs once for each new row view, at creation rather than on every
            // bind.
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(holder.itemView);
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean orderBean) {
            TextView tv_status;
            // An evaluated order hides the whole status area, so it offers no action button
            // whatever its status.
            if (orderBean.getEvaluationStatus() == 1) {//已评价
                helper.getView(R.id.ll_status).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                tv_status = helper.getView(R.id.tv_status);
                getStatus(tv_status, orderBean.getStatus());
            }
            // First guess at the countdown area's visibility; the overtime check below overrides
            // it. For status 1 with an overtime of 0, the area is shown here and then hidden
            // again.
            if (orderBean.getStatus() == 1) {
                helper.getView(R.id.tv_zhuanpai).setVisibility(View.GONE);
                helper.getView(R.id.ll_countdowntime).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_countdowntime).setVisibility(View.INVISIBLE);
            }

            TextView tv_lefttime = helper.getView(R.id.tv_lefttime);
            // The countdown area finally depends only on a nonzero receivingOverTime, which the
            // timer treats as seconds left.
            if (orderBean.getReceivingOverTime() != 0) {
                helper.getView(R.id.ll_countdowntime).setVisibility(View.VISIBLE);
                // Created lazily on the first bound row with a nonzero overtime. It runs 60 * 60 *
                // 1000 ms at 1000 ms steps, i.e. 3600 ticks. onFinish clears the field and redraws
                // the rows, so a row still counting down starts a new one.
                if (timer == null) {
                    // one shared timer counts down the remaining seconds of every order
                    timer = new MyCountDownTimer(60 * 60 * 1000L, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick lowers every positive remaining time in the whole list by
                            // one, so a count stops at 0. For example 125 reads 120 after five
                            // ticks.
                            for (int i = 0; i < orderBeanList.size(); i++) {
                                if (orderBeanList.get(i).getReceivingOverTime() > 0)
                                    orderBeanList.get(i).setReceivingOverTime(orderBeanList.get(i).getReceivingOverTime() - 1);
                            }
                            // Redraws every row once a second, which rebinds all rows and sets
                            // their click listeners again.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            timer = null;
                            adapter.notifyDataSetChanged();
                        }
                    };
                    timer.start();
                }


                tv_lefttime.setText(((orderBean.getReceivingOverTime() / 3600) >= 10 ? (orderBean.getReceivingOverTime() / 3600 >= 10) : ("0" + orderBean.getReceivingOverTime() / 3600)) + ":" + ((orderBean.getReceivingOverTime() / 60) >= 10 ? (orderBean.getReceivingOverTime() / 60) : ("0" + (orderBean.getReceivingOverTime() / 60))) + ":" + ((orderBean.getReceivingOverTime() % 60) >= 10 ? (orderBean.getReceivingOverTime() % 60) : ("0" + (orderBean.getReceivingOverTime() % 60))));
            } else {
                helper.getView(R.id.ll_countdowntime).setVisibility(View.INVISIBLE);
            }
            ((TextView) helper.getView(R.id.tv_cartype)).setText(orderBean.getCarModel());
            ((TextView) helper.getView(R.id.tv_splace)).setText(orderBean.getShipCity());
            if (orderBean.getExpectedBeginTime() != null)
                ((TextView) helper.getView(R.id.tv_stime)).setText(DateUtil.getDateTime5(orderBean.getExpectedBeginTime()));
            else ((TextView) helper.getView(R.id.tv_stime)).setText("");
            ((TextView) helper.getView(R.id.tv_eplace)).setText(orderBean.getDestinationCity());
            if (orderBean.getReceivingTime() != null)
                ((TextView) helper.getView(R.id.tv_etime)).setText(DateUtil.getDateTime5(orderBean.getReceivingTime()));
            else ((TextView) helper.getView(R.id.tv_etime)).setText("");
            // When the overtime is nonzero the label is set a second time, from DateUtil.getHour2,
            // and that later text is what the row shows.
            if (orderBean.getReceivingOverTime() != 0)
                ((TextView) helper.getView(R.id.tv_lefttime)).setText(DateUtil.getHour2(orderBean.getReceivingOverTime()));

            ((TextView) helper.getView(R.id.tv_price)).setText("" + orderBean.getFee());
            ((TextView) helper.getView(R.id.tv_remark)).setText(orderBean.getRemark());
            ((TextView) helper.getView(R.id.tv_distance)).setText(orderBean.getExpectedDistance() + "km");

            helper.getView(R.id.tv_zhuanpai).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // getAdapterPosition is read at click time, so it reflects the row's current place
            // even after list changes.
            helper.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the evaluation case keeps the order, so its row can be updated when that
                    // screen returns.
                    doOrder(orderBean, helper.getAdapterPosition());
                }
            });


            // Opens a map at the order's shipping coordinates, passed under the same extra names
            // this screen uses for the phone's location.
            helper.getView(R.id.tv_zhuanghuodi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyOrderActivity.this, ShowMapActivity.class);
                    intent.putExtra("phonelat", orderBean.getShipLatitude());
                    intent.putExtra("phonelong", orderBean.getShipLongitude());
                    startActivity(intent);
                }
            });

            // Tapping anywhere else on the row opens the order details by id.
            helper.getView(R.id.ll_rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
                    intent.putExtra("orderId", orderBean.getId());
                    startActivity(intent);
                }
            });
        }
    };
    RequestMyOrder bean;
    List<String> titlelist = new ArrayList<>();
    /**
     * Single list shared with the adapter through setNewData; later code clears and appends to it
     * in place and then calls notify, so it must never be replaced by a new list.
     */
    List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * One-based page number sent as pageNo; raised before a load-more and lowered again when that
     * load fails or is empty.
     */
    int page = 1;
    /**
     * Label of the selected tab; the refresh, load-more and filter reloads pass it back to
     * getMyOrder.
     */
    String currentStatus = "全部";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binds the title bar and makes its left button close this screen.
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        // Passing the parent with attachToRoot false gives the empty view layout parameters
        // without adding it to the layout.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_device.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无数据");

        rv_device.setLayoutManager(new LinearLayoutManager(mContext));
        rv_device.setHasFixedSize(true);
        adapter.setEmptyView(mEmptyView);
        // Adds a divider 10 units high, scaled by AutoUtils.getPercentHeightSize, in the main
        // background colour.
        rv_device.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(10), getResources().getColor(R.color.main_bg)));
        rv_device.setItemAnimator(new DefaultItemAnimator());
        rv_device.setAdapter(adapter);
        // Pull-to-refresh starts again from page 1 with the current tab, and its response replaces
        // the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyOrder(currentStatus);
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. The response is appended because page is
                // no longer 1; a load-more that fails or brings nothing sets it back.
                page++;
                getMyOrder(currentStatus);
            }
        });


        // Tabs are added before the selection listener is attached, so adding them sends no
        // request; the first load comes from the getMyOrder call at the end of init.
        for (int i = 0; i < title.length; i++) {
            tb_choose.addTab(tb_choose.newTab().setText(title[i]));
        }
        // Only onTabSelected reacts; reselecting the current tab does not reload.
        tb_choose.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                position = tab.getPosition();
                if (position == 6) {
                    // "已退款" is status 7; the appeal and evaluation tabs become 8 and 9.
                    position = 7;
                } else if (position > 6) {
                    position++;
                }
                // Each tab change restarts at page 1, so the response clears the previous tab's
                // orders.
                page = 1;
                currentStatus = tab.getText().toString();
                getMyOrder(tab.getText().toString());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Hands the shared list to the adapter before the first request so later in-place changes
        // show through notify calls.
        adapter.setNewData(orderBeanList);
        // Initial load for the first tab, with position still 0 and so no status filter.
        getMyOrder("全部");
        // Location is inherited from BaseMapActivity; arrive later reads the phonelat and
        // phonelong fields it works with.
        Location();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the ticks, which would otherwise keep changing the list and redrawing
        // the adapter after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_select)
    public void ll_select() {
        // Passes only the filters that are set, so the filter screen can show the current choices.
        Intent intent = new Intent(this, SelectOrderActivity.class);
        if (!empty(carModelId)) {
            intent.putExtra("carModelId", carModelId);
        }
        if (!empty(name)) {
            intent.putExtra("name", name);
        }
        if (!empty(address)) {
            intent.putExtra("address", address);
        }
        // A bound of 0 is treated like null and not passed on.
        if (beginCreateTime != null && beginCreateTime != 0) {
            intent.putExtra("beginCreateTime", beginCreateTime);
        }
        if (endCreateTime != null && endCreateTime != 0) {
            intent.putExtra("endCreateTime", endCreateTime);
        }
        if (!empty(remark)) {
            intent.putExtra("remark", remark);
        }
        // The result comes back through onActivityResult, which does not check this request code.
        startActivityForResult(intent, 101);
    }

    public void getMyOrder(String title) {
        HashMap<String, Object> map = new HashMap<>();
        // Pages hold 10 orders each; pageNo is the one-based page counter.
        map.put("pageNo", page);
        map.put("pageNum", 10);
        // A car model id of "0" is treated as no model filter.
        if (!empty(carModelId) && !carModelId.equals("0")) {
            map.put("carModelId", carModelId);
        }
        if (!empty(name)) {
            map.put("name", name);
        }
        if (!empty(address)) {
            map.put("address", address);
        }
        if (beginCreateTime != null && beginCreateTime != 0) {
            map.put("beginCreateTime", beginCreateTime);
        }
        if (endCreateTime != null && endCreateTime != 0) {
            map.put("endCreateTime", endCreateTime);
        }
        if (!empty(remark)) {
            map.put("remark", remark);
        }

        // Position is the mapped status, so tab 5 ("已送达") sends status 5 and tab 6 sends 7.
        if (position != 0) {
            map.put("status", position);
        }
        // Appeal (8) and evaluation (9) lists drop every other filter, including status, and keep
        // only paging plus their flag.
        if (position == 8) {//售后
            map.clear();
            map.put("pageNo", page);
            map.put("pageNum", 10);
            map.put("haveAppeal", true);
        } else if (position == 9) {//评价
            map.clear();
            map.put("pageNo", page);
            map.put("pageNum", 10);
            map.put("haveEvaluation", true);
        }
        // The dialog is closed in both callbacks, on success and on error.
        showProgressDialog();

        // The filter map is serialised to JSON and posted as the request body.
        String bodyJson = JsonUtil.toJSONString(map);
        new RequestBean(UrlConstant.POST_MYORDER_LIST, 2001).setBodyContent(bodyJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Ends whichever gesture started the request; when no refresh is running,
                // finishLoadMore is called, including for tab and filter loads.
                if (refreshLayout.getState() == RefreshState.Refreshing)
                    refreshLayout.finishRefresh();
                else refreshLayout.finishLoadMore();
                // Page 1 replaces the list. It is cleared before the result is checked, so an
                // empty first page leaves the list empty and the empty view shown.
                if (page == 1) {
                    orderBeanList.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty result on a later page puts the counter back, so the next load-more
                // asks for the same page again.
                if (empty(responseBean.getResult())) {
                    if (page > 1) {
                        page--;
                    }
                    showToast("暂无更多数据");
                    return;
                }
                // Parses the result as a JSON array of orders; a non-empty page is appended to
                // what is already loaded.
                List<OrderBean> list = GsonUtils.fromJsonArray(responseBean.getResult(), OrderBean.class);
                if (list.size() > 0) {
                    orderBeanList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        page--;
                    }
                    showToast("没有更多数据啦");
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissDialog();
                // A failed load-more lowers the page so the failed page is requested again next
                // time; a failed page 1 leaves the current list as it was.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout.getState() == RefreshState.Refreshing)
                    refreshLayout.finishRefresh();
                else refreshLayout.finishLoadMore();
                showToast(responseBean.getMessage());
            }
        }).request();

    }

    /**
     * Order sent to the evaluation screen, kept so its row can be updated when that screen
     * returns.
     */
    OrderBean pingJiaBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 comes back from the evaluation screen. It marks the order saved in pingJiaBean as
        // evaluated without reloading, and redraws its row wherever the list holds it now.
        if (resultCode == 102) {
            pingJiaBean.setEvaluationStatus(1);
            adapter.notifyItemChanged(orderBeanList.indexOf(pingJiaBean));
        } else if (data != null) {
            // All filters are cleared first, so any filter removed on the filter screen does not
            // keep its old value.
            carModelId = name = address = remark = null;
            beginCreateTime = endCreateTime = null;
            if (!empty(data.getStringExtra("carModelId"))) {
                carModelId = data.getStringExtra("carModelId");
            }
            if (!empty(data.getStringExtra("name"))) {
                name = data.getStringExtra("name");
            }
            if (!empty(data.getStringExtra("address"))) {
                address = data.getStringExtra("address");
            }
            // A missing or zero time extra leaves the bound null.
            if (data.getLongExtra("beginCreateTime", 0) != 0) {
                beginCreateTime = data.getLongExtra("beginCreateTime", 0);
            }
            if (data.getLongExtra("endCreateTime", 0) != 0) {
                endCreateTime = data.getLongExtra("endCreateTime", 0);
            }
            if (!empty(data.getStringExtra("remark"))) {
                remark = data.getStringExtra("remark");
            }
            // New filters restart at page 1 on the current tab.
            page = 1;
            getMyOrder(currentStatus);
        }
    }


    /**
     * Maps an order status to the label of the next action. Only statuses 1 to 5 set a background
     * of their own. Any other value, or one outside 0 to 8, shows its label ("未知" outside 0 to 8)
     * over the layout's default background.
     */
    public void getStatus(TextView tv_status, int status) {
        // The background is reset on every call because rows are reused; without it a recycled row
        // could keep the colour of a status it no longer has.
        String statusStr = "未知";
        tv_status.setBackground(getDrawable(R.drawable.bg_status_default));
        switch (status) {
            case 0:
                statusStr = "待支付";
                break;
            case 1:
                statusStr = "接单";
                tv_status.setBackground(getDrawable(R.drawable.shape_gradient_yellow46px));
                break;
            case 2:
                statusStr = "待装货";
                tv_status.setBackground(getDrawable(R.drawable.shape_purple_corners46px));
                break;
            case 3:
                statusStr = "已取货";
                tv_status.setBackground(getDrawable(R.drawable.shape_blue_corners46px));
                break;
            case 4:
                statusStr = "已送达";
                tv_status.setBackground(getDrawable(R.drawable.shape_green_corners46px));
                break;
            case 5:
                statusStr = "评价";
                tv_status.setBackground(getDrawable(R.drawable.shape_gradient_yellow46px));
                break;
            case 6:
                statusStr = "已结算";
                break;
            case 7:
                statusStr = "已退款";
                break;
            case 8:
                statusStr = "已撤销";
                break;

        }
        tv_status.setText(statusStr);
    }

    /**
     * Chooses the action from the order's current status. Statuses 0 and 6 and values outside 0 to
     * 6 do nothing. The Position argument is not read here.
     */
    public void doOrder(OrderBean orderBean, int Position) {
        int status = orderBean.getStatus();
        switch (status) {
            case 0:
                break;
            case 1://抢单
                // A stored deposit of 0 stops the grab and starts the deposit prompt instead.
                if (MMKVUtil.getInt("deposit") == 0)//未缴纳保证金
                {
                    showbaozhengjinPop();//缴纳保证金
                } else {
                    robOrder(orderBean);
                }
                break;
            case 2://装货
                arrive(orderBean);
                break;
            case 3://已取货
                pick(orderBean);
                break;
            case 4://已送达
                complete(orderBean);
                break;
            case 5://评价
                // Stored before the screen starts, so the result handler knows which order was
                // evaluated.
                pingJiaBean = orderBean;
                Intent intent = new Intent(this, QiYePingJiaActivity.class);
                intent.putExtra("orderBean", orderBean);
                startActivityForResult(intent, 102);
                break;
            case 6:
                break;

        }
    }


    /**
     * Uses the stored deposit amount when it is nonzero; otherwise it asks the server for the
     * amount first.
     */
    public void showbaozhengjinPop() {
        if (MMKVUtil.getInt("needdeposit") != 0) {
            showYaJinTip();
        } else {
            GetDeposit();
        }
    }


    /**
     * The dialog text includes the stored amount, so needdeposit must be set before this is
     * called.
     */
    public void showYaJinTip() {
        new XPopup.Builder(mContext)
                .asConfirm("提示", "根据约定，司机接单前需先在平台缴纳押金" + MMKVUtil.getInt("needdeposit") + "元", "取消", "缴纳押金",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming opens the deposit payment screen and closes this
                                // list.
                                startActivity(PayDepActivity.class);
                                finish();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, true, R.layout.pop_tip)
                .show();
    }


    /**
     * Fetches the required deposit; a nonzero amount is stored under needdeposit and the prompt is
     * shown, while an amount of 0 shows nothing.
     */
    public void GetDeposit() {
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Only statuses 1 and 0 are handled; any other status gives no feedback.
                if (responseBean.getStatus() == 1) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBean.getResult());
                        // optInt returns 0 when the key is missing, so a missing amount is handled
                        // like a zero one.
                        if (jsonObject.optInt("deposit") != 0) {
                            MMKVUtil.putInt("needdeposit", jsonObject.optInt("deposit"));
                            showYaJinTip();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (responseBean.getStatus() == 0) {
                    toast(responseBean.getMessage());
                }

            }

            @Override
            public void onError(ResponseBean responseBean) {
                showToast(responseBean.getMessage());
            }
        }).request();
    }

    /**
     * Grabs an order by id and, on success, moves it locally from status 1 to 2 without reloading.
     */
    public void robOrder(OrderBean orderBean) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderBean.getId());
        new RequestBean(UrlConstant.POST_ROBORDER, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("抢单成功");
                            // Status 2 makes the row's button show "待装货", and the next tap calls
                            // arrive.
                            orderBean.setStatus(2);

                            adapter.notifyDataSetChanged();
                        } else if (responseBean.getStatus() == 0) {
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

    public void arrive(OrderBean orderBean) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // phonelat and phonelong are inherited fields. A latitude of 0 skips the conversion and
        // sends the pair as it is held.
        double lat = phonelat, lng = phonelong;
        if (phonelat != 0) {
            // The converted pair comes back as "longitude,latitude": index 0 is longitude and
            // index 1 is latitude. phonelat and phonelong keep the phone's own pair.
            String str = MapUntils.gaoDeToBaiDu(phonelong + "," + phonelat);
            // Assumes the converted string holds two comma-separated numbers; parseDouble throws
            // on anything else.
            lat = Double.parseDouble(str.split(",")[1]);
            lng = Double.parseDouble(str.split(",")[0]);
        }

        map.put("latitude", lat);
        map.put("longitude", lng);
        map.put("orderId", orderBean.getId());
        new RequestBean(UrlConstant.POST_ARRIVE, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("操作成功");
                            // Status 3 routes the next tap to pick.
                            orderBean.setStatus(3);

                            adapter.notifyDataSetChanged();
                        } else if (responseBean.getStatus() == 0) {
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

    public void pick(OrderBean orderBean) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();

        map.put("orderId", orderBean.getId());
        new RequestBean(UrlConstant.POST_PICKUP, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("操作成功");
                            // Status 4 routes the next tap to complete.
                            orderBean.setStatus(4);

                            adapter.notifyDataSetChanged();
                        } else if (responseBean.getStatus() == 0) {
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

    public void complete(OrderBean orderBean) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderBean.getId());
        new RequestBean(UrlConstant.POST_COMPLETE, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("操作成功");
                            // Status 5 shows the evaluation button, and the next tap opens the
                            // evaluation screen.
                            orderBean.setStatus(5);
                            adapter.notifyDataSetChanged();
                        } else if (responseBean.getStatus() == 0) {
                            toast(responseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                        // An error response with status 0 also opens this order's detail screen
                        // after the toast.
                        if (responseBean.getStatus() == 0) {
                            Intent intent = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }
                    }
                }).request();
    }
}
