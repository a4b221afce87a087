/*
 * Shows the driver's own orders as a paged, filterable list with eight status tabs, and lets each
 * row's status button move the order to its next stage. Tab selection, the filter screen,
 * pull-to-refresh, load-more and JiedanSuccess events all go through getMyOrder, which rebuilds
 * the request from the shared fields page, position and the filter fields. A successful load
 * rewrites or extends orderBeanList, which backs the adapter. Stage actions (robOrder, arrive,
 * pick, complete) post the order id and, on status 1, set the local status to the next code and
 * redraw instead of reloading.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseFragment;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.TestCommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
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
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.talrarel.redsea.Utils.MapUntils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends BaseFragment {
    @BindView(R.id.tb_choose)
    TabLayout tb_choose;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    LinearLayout mEmptyView;
    /**
     * Tab labels in display order; the selected tab index becomes position, which getMyOrder turns
     * into the request's status filter.
     */
    String[] title = new String[]{"全部", "待取货", "待装货", "待送达", "已送达", "已退款","申诉中","已评价"};
    /**
     * Rows are bound from orderBeanList; the status button's label and background come from
     * getStatus, and its click goes to doOrder.
     */
    BaseQuickAdapter<OrderBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_myorder3, null) {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Scales the inflated row to the screen once, at creation, so recycled rows are not
            // scaled again.
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean orderBean) {
            TextView tv_status = helper.getView(R.id.tv_status);

            // An evaluated order shows no action button at all; the check below may still set the
            // hidden view's text, but it stays hidden.
            if (orderBean.getEvaluationStatus()==1){
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                getStatus(tv_status, orderBean.getStatus());
            }

            // A delivered order (4) whose canComplete is explicitly false is labelled as code 10
            // instead; a null canComplete keeps the status-4 label. Only the label changes: a
            // click still reaches doOrder with status 4.
            if (orderBean.getStatus() == 4 && orderBean.getCanComplete()!=null && !orderBean.getCanComplete()){
                getStatus(tv_status,10);
            }


            ((TextView) helper.getView(R.id.tv_cartype)).setText(orderBean.getCarModel());

            ((TextView) helper.getView(R.id.tv_splace)).setText(orderBean.getShipCity());
            // Missing times are written as empty text, so a recycled row never keeps the previous
            // order's time.
            if (orderBean.getExpectedBeginTime()!=null){
                ((TextView) helper.getView(R.id.tv_stime)).setText(DateUtil.getDateTime5(orderBean.getExpectedBeginTime()));
            }else {
                ((TextView) helper.getView(R.id.tv_stime)).setText("");
            }

            ((TextView) helper.getView(R.id.tv_eplace)).setText(orderBean.getDestinationCity());
            if (orderBean.getReceivingTime()!=null){
            ((TextView) helper.getView(R.id.tv_etime)).setText(DateUtil.getDateTime5(orderBean.getReceivingTime()));
            }else {
            ((TextView) helper.getView(R.id.tv_etime)).setText("");
            }
            ((TextView) helper.getView(R.id.tv_price)).setText(orderBean.getFee()+"");
            ((TextView) helper.getView(R.id.tv_remark)).setText(orderBean.getRemark());
            ((TextView) helper.getView(R.id.tv_distance)).setText(orderBean.getExpectedDistance()+"km");
            // Listeners are replaced on every bind, so each one holds the order currently shown in
            // that row.
            helper.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doOrder(orderBean, helper.getAdapterPosition());
                }
            });
            // The shipping point goes to the map screen under the extra keys "phonelat" and
            // "phonelong".
            helper.getView(R.id.tv_zhuanghuodi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(getActivity(), ShowMapActivity.class);
                    intent.putExtra("phonelat",orderBean.getShipLatitude());
                    intent.putExtra("phonelong",orderBean.getShipLongitude());

                    startActivity(intent);
                }
            });

            helper.getView(R.id.ll_rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Intent intent= new Intent(getActivity(), MyOrderDetailActivity.class);
                   intent.putExtra("orderId",orderBean.getId());
                   startActivity(intent);
                }
            });
        }
    };
    List<String> titlelist = new ArrayList<>();
    List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * Page number sent as pageNo.
     */
    int page = 1;
    /**
     * Label of the selected tab; it is handed back to getMyOrder on refresh, load-more, filter
     * changes and events.
     */
    String currentStatus = "全部";
    /**
     * Set in initData; arrive reads the phone position from it and complete uses its navigation
     * bar.
     */
    MainActivity mainActivity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected void initData() {
        // The empty view is inflated against the list's parent without attaching it, so it takes
        // that parent's layout params and the adapter can show it when the list is empty.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(
                R.layout.layout_device_empty, (ViewGroup) rv_device.getParent(), false);
        TextView tv = mEmptyView.findViewById(R.id.tv_tip);
        tv.setText("暂无数据");

        rv_device.setLayoutManager(new LinearLayoutManager(mContext));
        rv_device.setHasFixedSize(true);
        adapter.setEmptyView(mEmptyView);
        // Separates rows with a gap of 10 scaled units in the main background color.
        rv_device.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(10), getResources().getColor(R.color.main_bg)));
        rv_device.setItemAnimator(new DefaultItemAnimator());
        rv_device.setAdapter(adapter);

        // Refresh always restarts at page 1 with the current tab and filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyOrder(currentStatus);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Load-more advances page before asking; getMyOrder's callbacks move it back if nothing
        // comes or the call fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getMyOrder(currentStatus);
            }
        });
        for (int i = 0; i < title.length; i++) {
            tb_choose.addTab(tb_choose.newTab().setText(title[i]));
        }

        tb_choose.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            // position is shared with getMyOrder and is not the raw index for the last three tabs:
            // index 5 becomes 6, so the request sends status 7; index 6 becomes 8 (appeals) and
            // index 7 becomes 9 (evaluated).
            position=tab.getPosition();
                // map the last tabs onto their status codes
                if (position==5){
                    position=6;
                }else if (position==6){
                    position=8;
                }else if (position==7){
                    position=9;
                }
                // A tab change starts a fresh first page; the old rows are cleared only when the
                // reply arrives.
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
        // The adapter is given the same list that later loads edit in place before calling notify,
        // so this must be set before the first request returns.
        adapter.setNewData(orderBeanList);
        // First load uses the first tab; position is still 0 here, so no status filter is sent.
        getMyOrder("全部");
        // The host must be a MainActivity; the cast fails otherwise.
        mainActivity=((MainActivity) getActivity());
        mainActivity.Location();
        initEventBus(true);

    }

    @Override
    protected void initImmersion() {
        //沉浸式初始化
        ImmersionBar.with(this)
                .titleBar(tv_title) //解决状态栏和布局重叠问题
                .statusBarDarkFont(true)
                .init();

    }

    /**
     * Builds the JSON body from page, the filter fields and position, then posts it; the status
     * argument does not enter the body. A reply on page 1 replaces the list, a reply on a later
     * page appends to it.
     */
    public void getMyOrder(String status) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNo", page);
        // Ten rows are requested per call. page starts at 1, is reset to 1 on refresh or tab
        // change, and goes up by one on each load-more (back down when it fails or brings nothing).
        hashMap.put("pageNum", 10);


        // A car model id of "0" is kept for the filter screen but never sent in the request.
        if (!empty(carModelId)&&!carModelId.equals("0")){
            hashMap.put("carModelId",carModelId);
        }
        if (!empty(name)){
            hashMap.put("name",name);
        }
        if (!empty(address)){
            hashMap.put("address",address);
        }
        // Times are epoch values held as Long; null and 0 both mean "no bound", matching
        // onActivityResult, which stores nothing when the extra is 0.
        if (beginCreateTime!=null&&beginCreateTime!=0){
            hashMap.put("beginCreateTime",beginCreateTime);
        }
        if (endCreateTime!=null&&endCreateTime!=0){
            hashMap.put("endCreateTime",endCreateTime);
        }
        if (!empty(remark)){
            hashMap.put("remark",remark);
        }
        // Tabs 1 to 4 send status codes 2 to 5 and tab 5 (position 6) sends 7. For example tab 2
        // sends statusList [3]. The list is cleared first because the same list object is reused
        // across calls.
        if (position!=0&&position<7){
            statuslist.clear();
            statuslist.add(position+1);
            hashMap.put("statusList",statuslist);

        }
        // Appeal and evaluation tabs discard every other key, so the filter fields and statusList
        // are ignored for them; only paging and the flag are sent.
        if (position==8){
            hashMap.clear();
            hashMap.put("pageNo", page);
            hashMap.put("pageNum", 10);
            hashMap.put("haveAppeal", true);
        }else if (position==9){
            hashMap.clear();
            hashMap.put("pageNo", page);
            hashMap.put("pageNum", 10);
            hashMap.put("haveEvaluation", true);
        }
        String phoneJson = JsonUtil.toJSONString(hashMap);

        new RequestBean(UrlConstant.POST_MYORDER_LIST, 2001)
                .setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        // Loads from tab changes or filters are neither refreshing nor loading
                        // more, so they fall into finishLoadMore.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Page 1 clears the rows before the result is checked, so an empty first
                        // page leaves the list empty and the empty view visible.
                        if (page == 1) {
                            orderBeanList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // An empty result text and an empty parsed array both undo the page
                        // advance; for example a load-more from page 2 to 3 that brings nothing
                        // sets page back to 2, so the next load-more asks for 3 again.
                        if (empty(responseBean.getResult())) {
                            if (page > 1) {
                                page--;
                            }
                            showToast("暂无更多数据");
                            return;
                        }
                        List<OrderBean> orderBeans = GsonUtils.fromJsonArray(responseBean.getResult(), OrderBean.class);
                        if (orderBeans.size() > 0) {
                            orderBeanList.addAll(orderBeans);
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
                        // A failed request undoes the page advance before the spinner stops, so
                        // the failed page is retried next time; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        showToast(responseBean.getMessage());
                    }
                })
                .request();
    }

    /**
     * Sets the button's text and background for an order status code; code 10 is the display-only
     * code used by convert.
     */
    public void getStatus(TextView textView, int status) {
        // Any code not listed below, for example 9, is shown as "未知". Codes that set no
        // background of their own get the layout's default one.
        String text = "未知";
        // Reset first because row views are recycled: without it a status without its own
        // background would keep the previous row's color.
        textView.setBackground(getActivity().getDrawable(R.drawable.bg_status_default));
        switch (status) {
            case 0:
                text = "待支付";
                break;
            case 1:
                text = "接单";
                textView.setBackground(getActivity().getDrawable(R.drawable.shape_gradient_yellow46px));
                break;
            case 2:
                text = "待装货";
                textView.setBackground(getActivity().getDrawable(R.drawable.shape_purple_corners46px));
                break;
            case 3:
                text = "已取货";
                textView.setBackground(getActivity().getDrawable(R.drawable.shape_blue_corners46px));
                break;
            case 4:
                text = "已送达";
                textView.setBackground(getActivity().getDrawable(R.drawable.shape_green_corners46px));
                break;
            case 5:
                text = "评价";
                textView.setBackground(getActivity().getDrawable(R.drawable.shape_gradient_yellow46px));
                break;
            case 6:
                text = "已结算";
                break;
            case 7:
                text = "已退款";

                break;
            case 8:
                text = "已撤销";
                break;
            case 10:
                text = "配送中";
                textView.setBackground(getActivity().getDrawable(R.drawable.shape_green_corners46px));
                break;
        }
        textView.setText(text);
    }
/**
 * Filter values from the filter screen; null or empty means the filter is off, and getMyOrder and
 * ll_select send only those that are set.
 */
String carModelId;
String    name;
    String    address;
    Long beginCreateTime;
Long endCreateTime;
    String  remark;
    /**
     * Reused request list holding the single status code of the current tab.
     */
    List<Integer> statuslist= new ArrayList<>();
    /**
     * Tab index after the mapping in onTabSelected: 0 to 4 unchanged, then 6, 8 or 9.
     */
    int position;
    /**
     * Opens the filter screen prefilled with the filters now set; its result comes back through
     * onActivityResult's data branch.
     */
    @OnClick(R.id.ll_select)
    public  void  ll_select(){
        Intent intent =new Intent(getActivity(),SelectOrderActivity.class);
        if (!empty(carModelId)){
            intent.putExtra("carModelId",carModelId);
        }
        if (!empty(name)){
            intent.putExtra("name",name);
        }
        if (!empty(address)){
            intent.putExtra("address",address);
        }
        if (beginCreateTime!=null&&beginCreateTime!=0){
            intent.putExtra("beginCreateTime",beginCreateTime);
        }
        if (endCreateTime!=null&&endCreateTime!=0){
            intent.putExtra("endCreateTime",endCreateTime);
        }
        if (!empty(remark)){
            intent.putExtra("remark",remark);
        }
        startActivityForResult(intent,101);
    }

    RequestMyOrder bean;
    TestCommonTitleView titleView;
    /**
     * Counts hint calls only until the first one, so only that first call is ignored.
     */
    int  visibleHintCalls;
    /**
     * Hides MainActivity's shared title bar while this page is visible, since the fragment has its
     * own title, and shows it again when the page is left.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("20220406","isVisibleToUser"+isVisibleToUser);
        if (visibleHintCalls==0){
            visibleHintCalls++;
            return;
        }
       // Hints can arrive before the fragment is attached; without an activity there is no title
       // view to change.
       if (getActivity()==null){
           return;
       }
        titleView = ((MainActivity) getActivity()).getTitleView();
           if (titleView==null){
               return;
           }
        if (isVisibleToUser){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);

        }

    }
    /**
     * The request code is not checked: the evaluation branch is picked only by result code 102,
     * and any other result that has data reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 102 comes back from the evaluation screen. It marks the order saved in
        // pingJiaBean as evaluated without reloading. Any other result carrying data is
        // treated as new filter values.
        if (resultCode==102){
            pingJiaBean.setEvaluationStatus(1);
            adapter.notifyItemChanged(orderBeanList.indexOf(pingJiaBean));
        }else if (data!=null){
            // The screen returns every filter: the ones left empty are cleared.
            carModelId = name = address = remark = null;
            beginCreateTime = endCreateTime = null;
            if (!empty(data.getStringExtra("carModelId"))){
                carModelId =data.getStringExtra("carModelId");
            }
            if (!empty(data.getStringExtra("name"))){
                name =data.getStringExtra("name");
            }
            if (!empty(data.getStringExtra("address"))){
                address =data.getStringExtra("address");
            }
            // A zero long extra means the time filter was not set.
            if (data.getLongExtra("beginCreateTime",0)!=0){
                beginCreateTime =data.getLongExtra("beginCreateTime",0);
            }
            if ( data.getLongExtra("endCreateTime",0)!=0){
                endCreateTime =data.getLongExtra("endCreateTime",0);
            }
            if (!empty(data.getStringExtra("remark"))){
                remark =data.getStringExtra("remark");
            }
            // New filters restart paging at page 1 on the current tab.
            page = 1;
            getMyOrder(currentStatus);
        }

    }
    /**
     * Runs the action for an order's current status: 1 takes the order, 2 reports arrival, 3 opens
     * pickup confirmation, 4 completes, 5 opens evaluation. Any other status does nothing; the
     * position argument is not used.
     */
    public  void   doOrder(OrderBean bean,int position){
        int status =bean.getStatus();
        switch (status){
            case 1:
        // A stored deposit of 0 blocks taking orders; the driver is sent into the deposit flow
        // instead.
        if ((MMKVUtil.getInt("deposit")==0)){
            //未交押金
            showbaozhengjinPop();
        }else {
            robOrder(bean);
        }
                break;
            case 2:
                arrive(bean);
                break;
            // Pickup is confirmed on its own screen; the row is refreshed later through a reload,
            // not here.
            case 3:
                Intent pickUp = new Intent(getActivity(), PickUpConfirmActivity.class);
                pickUp.putExtra("orderId", bean.getId());
                startActivity(pickUp);
                break;
            case 4:
                complete(bean);
                break;
            case 5:
                // The order is saved before the evaluation screen opens, because
                // onActivityResult only gets the result code and has to know which row to update.
                pingJiaBean=bean;
                Intent intent = new Intent(getActivity(),QiYePingJiaActivity.class);
                intent.putExtra("orderBean",bean);
                startActivityForResult(intent,102);
                //评价

                break;
        }

    }

    /**
     * Uses the required deposit amount cached in MMKV; when none is cached it is fetched first,
     * and the tip is shown only if the server gives a non-zero amount.
     */
    public  void  showbaozhengjinPop(){

        if (MMKVUtil.getInt("needdeposit")==0){
            GetDeposit();
        }else {
            showYaJinTip();
        }

    }
    /**
     * The dialog text includes the cached required amount; confirming opens the deposit payment
     * screen, cancelling does nothing.
     */
    public  void  showYaJinTip(){
        new XPopup.Builder(mContext).
                        asConfirm("提示", "根据约定，司机接单前需先在平台缴纳押金"+ MMKVUtil.getInt("needdeposit")+"元", "取消", "缴纳押金",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(PayDepActivity.class);
                            }
                        }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, true, R.layout.pop_tip).show();
    }
    /**
     * Asks the server for the required deposit and caches it under "needdeposit" before showing
     * the tip.
     */
    public  void  GetDeposit(){
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {

                        if (responseBean.getStatus() == 1) {

                            try {
                                JSONObject jsonObject = new JSONObject(responseBean.getResult());
                                // optInt returns 0 when the key is missing, so a missing or zero
                                // amount caches nothing and shows no dialog.
                                if (jsonObject.optInt("deposit")!=0){
                                    MMKVUtil.putInt("needdeposit",jsonObject.optInt("deposit"));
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
     * Posts the order id to take the order; the loading dialog is dismissed on every outcome.
     */
    public void  robOrder(OrderBean orderBean){
        showLoading();
        HashMap hashMap =new HashMap();
        hashMap.put("id", orderBean.getId());

        String bodyjson = JsonUtil.toJSONString(hashMap);
        new RequestBean(UrlConstant.POST_ROBORDER, 2001)
                .setBodyContent(bodyjson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                      dismissLoading();
                        if (responseBean.getStatus() == 1) {
toast("抢单成功");
                            // The row moves to status 2 locally, so its button next offers arrival
                            // without a reload.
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

    /**
     * Reports arrival at the loading point with the phone position; on success the row moves to
     * status 3.
     */
    public void  arrive(OrderBean orderBean){
        showLoading();
        HashMap hashMap =new HashMap();
        // The position is only converted when phonelat is non-zero; otherwise 0 is sent. The pair
        // is passed as "longitude,latitude" and parsed back in the same order; MainActivity keeps
        // the phone's own pair.
        double lat=mainActivity.phonelat, lng=mainActivity.phonelong;
        if (mainActivity.phonelat!=0){
            String  latlng=MapUntils.gaoDeToBaiDu(mainActivity.phonelong+","+   mainActivity.phonelat);
            lat=Double.parseDouble(latlng.split(",")[1] );
            lng=Double.parseDouble(latlng.split(",")[0] );
        }
        hashMap.put("latitude", lat);
        hashMap.put("longitude", lng);
        hashMap.put("orderId", orderBean.getId());

        String bodyjson = JsonUtil.toJSONString(hashMap);
        new RequestBean(UrlConstant.POST_ARRIVE, 2001)
                .setBodyContent(bodyjson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("操作成功");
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
    /**
     * Posts a pickup for the order id and moves the row to status 4 on success.
     */
    public void  pick(OrderBean orderBean){
        showLoading();
        HashMap hashMap =new HashMap();

        hashMap.put("orderId", orderBean.getId());

        String bodyjson = JsonUtil.toJSONString(hashMap);
        new RequestBean(UrlConstant.POST_PICKUP, 2001)
                .setBodyContent(bodyjson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("操作成功");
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

  /**
   * Order whose evaluation screen is open; onActivityResult reads it when result 102 comes back.
   */
  OrderBean  pingJiaBean;
    /**
     * Posts the order id to complete it; on success the row moves to status 5, whose button opens
     * evaluation.
     */
    public void  complete(OrderBean orderBean){
        showLoading();
        HashMap hashMap =new HashMap();

        hashMap.put("id", orderBean.getId());
        String bodyjson = JsonUtil.toJSONString(hashMap);
        new RequestBean(UrlConstant.POST_COMPLETE, 2001)
                .setBodyContent(bodyjson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            toast("操作成功");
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
                        // A failed completion whose response status is 0 also switches the main
                        // navigation to tab 2 after the message.
                        if (responseBean.getStatus()==0){
                            mainActivity.navigationBar.selectTab(2);
                        }
                    }
                }).request();
    }
    /**
     * A JiedanSuccess event delivered on the main thread reloads the first page with the current
     * tab and filters, so newly taken orders appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void   jiedanSuccess(JiedanSuccess jiedanSuccess){
        page = 1;
        getMyOrder(currentStatus);
    }
}
