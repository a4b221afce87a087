/*
 * Shows the user's tasks as a paged, pull-to-refresh list, fetched 20 entries per page from
 * POST_MYTASK_LIST into myTaskBeanList, which the adapter displays. Binding a row formats the
 * entry and starts one shared countdown timer if any row has seconds left. Binding also wires taps
 * to reassignment (ChooseDriverActivity, whose result arrives in onActivityResult), rejection,
 * taking the order, a map and a detail screen. Taking an order first checks a locally stored
 * deposit value, may fetch the required amount and offer to pay it, and only otherwise calls
 * robOrder. A successful take or reject removes the entry and refreshes the adapter, and leaving
 * sets result 101.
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

import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.MyTaskBean;
import com.talrarel.redsea.Base.bean.RequestMyOrder;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.talrarel.redsea.Utils.BaseMapActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list state (myTaskBeanList and page) is shared by the adapter, the paging requests and the
 * take and reject callbacks.
 */
public class MyTaskActivity  extends BaseMapActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    RequestMyOrder bean;
    /**
     * A single countdown serves all rows; a null value is how the bind step knows it must start
     * one.
     */
    MyCountDownTimer timer;
    /**
     * The adapter shows this view in place of rows when the list is empty.
     */
    LinearLayout mEmptyView;

    /**
     * Binds each MyTaskBean to R.layout.item_mytask2; it starts with no data and is pointed at
     * myTaskBeanList in init.
     */
    BaseQuickAdapter<MyTaskBean, BaseViewHolder> adapter = new BaseQuickAdapter<MyTaskBean, BaseViewHolder>(R.layout.item_mytask2, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new row view is scaled once by AutoUtils when its holder is created, not on
            // every bind.
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, MyTaskBean orderBean) {
            // The status text, and for status 1 the yellow background, come from getStatus.
            getStatus(helper.getView(R.id.tv_status), orderBean.getStatus());
            if(orderBean.getStatus()==1){
                helper.getView(R.id.ll_countdowntime).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.ll_countdowntime).setVisibility(View.INVISIBLE);
            }
            // Type 0 is an enterprise assignment whose button reassigns; any other type shows its
            // source text, and the button becomes a reject action in a different text color.
            if(orderBean.getType()==0){
                ((TextView) helper.getView(R.id.tv_form)).setText("企业指派");
                ((TextView) helper.getView(R.id.tv_zhuanpai)).setText("转派");
                ((TextView) helper.getView(R.id.tv_zhuanpai)).setTextColor(0xff909cad);
            }else{
                ((TextView) helper.getView(R.id.tv_form)).setText(orderBean.getSourceStr());
                ((TextView) helper.getView(R.id.tv_zhuanpai)).setText("拒接");
                ((TextView) helper.getView(R.id.tv_zhuanpai)).setTextColor(0xffdc143c);
            }
            // Example of the format below: 3725 s gives 3725/3600 = 1 → "01", 3725%3600/60 = 2 →
            // "02", 3725%60 = 5 → "05", so "01:02:05"; hours of 10 or more are not padded, so
            // 360000 s shows "100:00:00".
            TextView tv_lefttime=helper.getView(R.id.tv_lefttime);
            // Whatever the status check above set, this branch decides the countdown row's final
            // visibility: it is shown only for a positive remaining time.
            if(orderBean.getTakeOrderOverTime()!=null&&orderBean.getTakeOrderOverTime()>0){
                helper.getView(R.id.ll_countdowntime).setVisibility(View.VISIBLE);
                // The first bound row with time left creates the timer, which then drives every
                // row; binding more rows while it runs starts no second one.
                if(timer==null){
                    // Lifetime is 3,600,000 ms (one hour), with a tick every 1000 ms. onFinish
                    // clears the field and redraws, so a row still counting down starts a new one.
                    timer = new MyCountDownTimer(3600 * 1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Each tick subtracts one second from every entry with a countdown in
                            // the backing list, not just the visible rows, then redraws the whole list.
                            for(int i=myTaskBeanList.size()-1;i>=0;i--){
                                // Entries without a countdown are skipped.
                                if(myTaskBeanList.get(i).getTakeOrderOverTime()==null){
                                    continue;
                                }
                                // At zero or below, the timer is cancelled and cleared and the
                                // entry leaves the list. Walking from the end keeps the indices
                                // still to visit valid after a remove, and the next bound row with
                                // time left creates a fresh timer.
                                if(myTaskBeanList.get(i).getTakeOrderOverTime()>0){
                                    myTaskBeanList.get(i).setTakeOrderOverTime(myTaskBeanList.get(i).getTakeOrderOverTime()-1);
                                }else{
                                    cancel();
                                    timer=null;
                                    myTaskBeanList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onFinish() {
                            timer=null;
                            adapter.notifyDataSetChanged();
                        }
                    };
                    timer.start();
                }

                // remaining seconds shown as hh:mm:ss
                tv_lefttime.setText((orderBean.getTakeOrderOverTime()/3600>=10?orderBean.getTakeOrderOverTime()/3600:"0"+orderBean.getTakeOrderOverTime()/3600)+":"+(orderBean.getTakeOrderOverTime()%3600/60>=10?orderBean.getTakeOrderOverTime()%3600/60:"0"+orderBean.getTakeOrderOverTime()%3600/60)+":"+(orderBean.getTakeOrderOverTime()%60>=10?orderBean.getTakeOrderOverTime()%60:"0"+orderBean.getTakeOrderOverTime()%60));
            }else{
                helper.getView(R.id.ll_countdowntime).setVisibility(View.INVISIBLE);
            }

            ((TextView) helper.getView(R.id.tv_cartype)).setText(orderBean.getCarModel());
            ((TextView) helper.getView(R.id.tv_splace)).setText(orderBean.getShipCity());
            if(orderBean.getExpectedBeginTime()!=null){
                ((TextView) helper.getView(R.id.tv_stime)).setText(DateUtil.getDateTime5(orderBean.getExpectedBeginTime()));
            }
            ((TextView) helper.getView(R.id.tv_eplace)).setText(orderBean.getDestinationCity());
            ((TextView) helper.getView(R.id.tv_price)).setText(orderBean.getFee()+"");
            ((TextView) helper.getView(R.id.tv_remark)).setText(orderBean.getRemark());
            ((TextView) helper.getView(R.id.tv_distance)).setText(orderBean.getExpectedDistance()+"km");

            helper.getView(R.id.tv_zhuanpai).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reassignment opens ChooseDriverActivity with request code 101 and the
                    // assignment log id.
                    if(orderBean.getType()==0){
                        Intent intent = new Intent(MyTaskActivity.this,ChooseDriverActivity.class);
                        intent.putExtra("assignLogId",orderBean.getAssignLogId());
                        // The tapped row is kept in zhuanpaiBean; onActivityResult removes it.
                        zhuanpaiBean=orderBean;
                        // getAdapterPosition is read at tap time, so it matches the row's current
                        // place even after earlier rows were removed.
                        intent.putExtra("position",helper.getAdapterPosition());
                        startActivityForResult(intent,101);
                    }else{
                        // Rejecting asks for confirmation first; only confirm calls rejectOrder,
                        // and cancel does nothing.
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "请确认是否拒接"+orderBean.getSourceStr()+"转派给你的任务",
                                        "取消","确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                rejectOrder(orderBean.getAssignLogId(),orderBean);
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false,R.layout.pop_tip)
                                .show();
                    }
                }
            });
            helper.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; doOrder acts only for status 1.
                    doOrder(orderBean,helper.getAdapterPosition());

                }
            });
            helper.getView(R.id.tv_zhuanghuodi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the map at the pickup point, passing its latitude and longitude under
                    // phonelat and phonelong.
                    Intent intent = new Intent(MyTaskActivity.this, ShowMapActivity.class);
                    intent.putExtra("phonelat",orderBean.getShipLatitude());
                    intent.putExtra("phonelong",orderBean.getShipLongitude());
                    startActivity(intent);
                }
            });
            helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row itself opens the order detail by its id.
                    Intent intent = new Intent(MyTaskActivity.this,MyOrderDetailActivity.class);
                    intent.putExtra("orderId",orderBean.getId());
                    startActivity(intent);
                }
            });
        }
    };

    /**
     * Backing list shared with the adapter; every add, clear and remove on it is followed by
     * notifyDataSetChanged.
     */
    List<MyTaskBean> myTaskBeanList = new ArrayList<>();
    /**
     * Page number sent as pageNo, starting at 1; refresh resets it, load-more raises it, and
     * failed or empty loads step it back.
     */
    int page=1;
    String currentStatus="全部";
    int pingJiaPosition=0;
    MyTaskBean zhuanpaiBean;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_mytask;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        // The title's left button and the back key both set result 101 before finishing, so the
        // caller sees the same code either way.
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener(){

            @Override
            public void onClickImLeftListener() {
                setResult(101);
                finish();
            }
        });

        // Inflated against the list's parent for layout params but not attached; the adapter
        // decides when to show it.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_device.getParent(),false);
        ((TextView) mEmptyView.findViewById(R.id.tv_tip)).setText("暂无数据");
        rv_device.setLayoutManager(new LinearLayoutManager(mContext));
        rv_device.setHasFixedSize(true);
        adapter.setEmptyView(mEmptyView);
        // Dividers are 10 units tall after AutoUtils scaling and use the main background color.
        rv_device.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(10),getResources().getColor(R.color.main_bg)));
        rv_device.setItemAnimator(new DefaultItemAnimator());
        rv_device.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh restarts from page 1, which makes the success handler clear
                // the list before adding.
                page = 1;
                getMyOrder();
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; the handlers undo the increment if that page
                // fails or comes back empty.
                page++;
                getMyOrder();

            }
        });

        // The adapter is given myTaskBeanList itself; later code changes this list and notifies
        // the adapter instead of passing new data.
        adapter.setNewData(myTaskBeanList);

        // The first page loads as the screen opens.
        getMyOrder();
        Location();
    }
    public void getMyOrder(){

        // The body is pageNo and pageNum (20 per page), serialized to JSON.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("pageNo",page);
        stringObjectHashMap.put("pageNum",20);
        showProgressDialog();
        String phoneJson = JsonUtil.toJSONString(stringObjectHashMap);
        new RequestBean(UrlConstant.POST_MYTASK_LIST, 2001).
                setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // Whichever gesture is in progress is ended, telling refresh from
                        // load-more by the layout's current state.
                        if(refreshLayout.getState()== RefreshState.Refreshing){
                            refreshLayout.finishRefresh();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                        // Page 1 replaces the list: with 35 rows shown, a refresh empties it
                        // before the new entries are added.
                        if(page==1){
                            myTaskBeanList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // An empty result and an empty array are reported with different toasts.
                        // On a load-more both set the page back, so the next one asks for it again.
                        if(empty(responseBean.getResult())){
                            if(page>1){
                                page--;
                            }
                            showToast("暂无更多数据");
                        }else{
                            // The result string is parsed as a JSON array of MyTaskBean and
                            // appended to the list.
                            List<MyTaskBean> myTaskBeans = GsonUtils.fromJsonArray(responseBean.getResult(), MyTaskBean.class);
                            if(myTaskBeans.size()>0){
                                myTaskBeanList.addAll(myTaskBeans);
                                adapter.notifyDataSetChanged();
                            }else{
                                if(page>1){
                                    page--;
                                }
                                showToast("没有更多数据啦");
                            }
                        }

                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissDialog();
                        if(refreshLayout.getState()== RefreshState.Refreshing){
                            refreshLayout.finishRefresh();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                        // A failed load-more gives its page back, e.g. failing on page 4 leaves
                        // page at 3; page 1 is never lowered.
                        if(page>1){
                            page--;
                        }
                        showToast(responseBean.getMessage());

                    }
                }).request();
    }
    public void getStatus(TextView textView,int status){
        // Only statuses 0 and 1 have labels; any other value shows the fallback text with no
        // background change.
        String content="未知";
        switch (status){
            case 0:
                content="待支付";
                break;
            case 1:
                content="接单";
                textView.setBackground(getDrawable(R.drawable.shape_gradient_yellow46px));
                break;
        }
        textView.setText(content);
    }
    public void doOrder(MyTaskBean orderBean,int position){
        // Only status 1 rows react. A stored deposit of 0 leads to the deposit check; any other
        // value takes the order at once.
        if(orderBean.getStatus()==1){
            if(MMKVUtil.getInt("deposit")==0){
                showbaozhengjinPop();
            }else{
                robOrder(orderBean,position);
            }
        }
    }
    public void showbaozhengjinPop(){
        // A nonzero cached amount is shown directly. Otherwise it is fetched first, and the tip
        // appears only if the server reports a nonzero amount.
        if(MMKVUtil.getInt("needdeposit")!=0){
            showYaJinTip();
        }else{
            GetDeposit();
        }

    }
    public void showYaJinTip(){
        // The prompt quotes the cached needdeposit amount; confirm opens PayDepActivity and
        // finishes this screen.
        new XPopup.Builder(mContext)
                .asConfirm("提示", "根据约定，司机接单前需先在平台缴纳押金"+ MMKVUtil.getInt("needdeposit")+"元",
                        "取消","缴纳押金",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(PayDepActivity.class);
                                finish();

                            }
                        }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, true,R.layout.pop_tip)
                .show();
    }
    public void GetDeposit() {

        // Sent with no body. On status 1 the result is read as a JSON object, and a nonzero
        // deposit is cached as needdeposit before showYaJinTip reads it back; a parse failure is
        // only logged.
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        if (responseBean.getStatus() == 1) {
                            try {
                                JSONObject jsonObject=new JSONObject(responseBean.getResult());
                                if(jsonObject.optInt("deposit")!=0){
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
     * Takes order `id`. On status 1, the tapped row is removed.
     */
    public void robOrder(MyTaskBean orderBean, int position){
        showLoading();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id",orderBean.getId());

        new RequestBean(UrlConstant.POST_ROBORDER, 2001).setBodyContent(JsonUtil.toJSONString(stringObjectHashMap)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Status 1 removes the entry and posts JiedanSuccess on the default EventBus for
                // other subscribers; status 0 shows the server message; any other status gives no
                // feedback.
                if (responseBean.getStatus() == 1) {
                    toast("接单成功");
                    myTaskBeanList.remove(orderBean);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new JiedanSuccess());

                }else if (responseBean.getStatus() == 0) {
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
     * Sends only the assignment log id. On status 1 the given entry is removed from the list by
     * object; status 0 shows the server message.
     */
    public void rejectOrder(String assignLogId, MyTaskBean orderBean){
        showLoading();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("assignLogId",assignLogId);
        String phoneJson=JsonUtil.toJSONString(stringObjectHashMap);

        new RequestBean(UrlConstant.POST_REJECT_ORDER, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                if (responseBean.getStatus() == 1) {
                    toast("拒接任务成功");
                    myTaskBeanList.remove(orderBean);
                    adapter.notifyDataSetChanged();

                }else if (responseBean.getStatus() == 0) {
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 101 is checked, not requestCode. The row last sent to be reassigned is
        // removed.
        if (resultCode == 101) {
            // The returned Intent must be present; zhuanpaiBean is the row stored when
            // ChooseDriverActivity was opened.
            if(data!=null){
                myTaskBeanList.remove(zhuanpaiBean);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps its ticks from changing the list and adapter after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the activity finishes.
        setResult(101);
        super.onBackPressed();
    }
}
