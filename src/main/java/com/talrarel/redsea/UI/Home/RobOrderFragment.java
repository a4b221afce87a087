/*
 * Shows a paged list of open orders that a driver can grab, filtered by the start and end city
 * typed into two fields. getOrderList posts the filter and a page number to the server and fills
 * orderBeanList, which the adapter draws; the search button and the refresh and load-more
 * listeners set the page field and call it. Each row's grab button checks stored deposit values
 * and then either shows deposit popups or calls robOrder. Tapping a row opens a detail screen, and
 * its result removes that order. One shared countdown timer ticks down each order's remaining
 * seconds, and when the fragment becomes visible in MainActivity, stored profile flags decide
 * which popup appears.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.util.Log;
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

import com.Talrarel.summerbase.BaseFragment;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.MyCountDownTimer;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.TestCommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.talrarel.redsea.Base.eventBus.OpenMainActivity;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Login.DriverDataActivity;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RobOrderFragment extends BaseFragment {

    /**
     * Trimmed start-city filter, read again from et_startcity on every getOrderList call.
     */
    String sPlace;
    /**
     * Trimmed end-city filter, read again from et_endcity on every getOrderList call.
     */
    String ePlace;
    MyCountDownTimer timer;
    /**
     * Order whose detail screen was opened last; onActivityResult removes it from the list.
     */
    OrderBean detailOrder;
    /**
     * Counts setUserVisibleHint calls, but only up to 1.
     */
    int visibleHintCalls;
    /**
     * MainActivity's title view, hidden while this fragment is visible and shown again when it is
     * hidden.
     */
    TestCommonTitleView titleView;

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // Resets the page field so a later load-more continues from page 2 with the new filter.
        page = 1;
        getOrderList(1);
    }

    /**
     * A stored "needdeposit" amount other than 0 shows the tip at once; 0 means no amount is known
     * yet, so it is fetched first.
     */
    public void showbaozhengjinPop() {
        if (MMKVUtil.getInt("needdeposit") != 0) {
            showYaJinTip();
        } else {
            GetDeposit();
        }
    }

    /**
     * Confirming opens PayDepActivity; cancelling only closes the popup.
     */
    public void showYaJinTip() {
        new XPopup.Builder(mContext).asConfirm("提示", "根据约定，司机接单前需先在平台缴纳押金" + MMKVUtil.getInt("needdeposit") + "元", "取消", "缴纳押金", new OnConfirmListener() {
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
     * On status 1 the amount is cached only when "deposit" is nonzero; a missing key reads as 0
     * through optInt, so no popup appears. Status 0 toasts the server message, other statuses do
     * nothing, and a parse error is only printed.
     */
    public void GetDeposit() {
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBean.getResult());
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

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rv_annolist)
    RecyclerView rv_annolist;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.et_startcity)
    EditText et_startcity;
    @BindView(R.id.et_endcity)
    EditText et_endcity;


    /**
     * Starts with no data. initData hands it orderBeanList, and the code then changes that list
     * and calls notifyDataSetChanged.
     */
    BaseQuickAdapter<OrderBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_roborder, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Scales the row layout once, when the holder is created, not on each bind.
            AutoUtils.auto(holder.itemView);
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderBean orderBean) {
            ((TextView) baseViewHolder.getView(R.id.tv_cartype)).setText(orderBean.getCarModel());
            ((TextView) baseViewHolder.getView(R.id.tv_splace)).setText(orderBean.getShipCity());
            if (orderBean.getExpectedBeginTime() != null) {
                ((TextView) baseViewHolder.getView(R.id.tv_stime)).setText(DateUtil.getDateTime5(orderBean.getExpectedBeginTime()));
            }
            ((TextView) baseViewHolder.getView(R.id.tv_eplace)).setText(orderBean.getDestinationCity());
            if (orderBean.getReceivingTime() != null) {
                ((TextView) baseViewHolder.getView(R.id.tv_etime)).setText(DateUtil.getDateTime5(orderBean.getReceivingTime()));
            }

            TextView tv_lefttime = baseViewHolder.getView(R.id.tv_lefttime);
            // getReceivingOverTime is read as seconds left. INVISIBLE rather than GONE keeps the
            // countdown row's space, so rows keep the same height.
            if (orderBean.getReceivingOverTime() != 0) {
                baseViewHolder.getView(R.id.ll_countdowntime).setVisibility(View.VISIBLE);
                // The fragment has a single timer. The first bound row with time left starts it,
                // it lasts 60*60*1000 ms (one hour), and onFinish drops it and redraws, so a row
                // still counting down starts a new one.
                if (timer == null) {
                    // Counts every remaining time in the list down by one second per tick
                    timer = new MyCountDownTimer(60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            for (int i = 0; i < orderBeanList.size(); i++) {
                                // Only positive values are lowered, so a count stops at 0, and the
                                // next bind then hides its countdown row.
                                if (orderBeanList.get(i).getReceivingOverTime() > 0) {
                                    orderBeanList.get(i).setReceivingOverTime(orderBeanList.get(i).getReceivingOverTime() - 1);
                                }

                            }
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
                // Formats the seconds as HH:MM:SS and pads each part below 10 with a zero. For
                // 3725: 3725/3600 = 1 gives "01", 3725/60%60 = 62%60 = 2 gives "02", and 3725%60 =
                // 5 gives "05", so the text is "01:02:05". Hours are not wrapped, so 360000
                // seconds shows "100:00:00".
                tv_lefttime.setText((orderBean.getReceivingOverTime() / 3600 >= 10 ? orderBean.getReceivingOverTime() / 3600 : "0" + orderBean.getReceivingOverTime() / 3600) + ":" + (orderBean.getReceivingOverTime() / 60 % 60 >= 10 ? orderBean.getReceivingOverTime() / 60 % 60 : "0" + orderBean.getReceivingOverTime() / 60 % 60) + ":" + (orderBean.getReceivingOverTime() % 60 >= 10 ? orderBean.getReceivingOverTime() % 60 : "0" + orderBean.getReceivingOverTime() % 60));
            } else {
                baseViewHolder.getView(R.id.ll_countdowntime).setVisibility(View.INVISIBLE);
            }

            ((TextView) baseViewHolder.getView(R.id.tv_price)).setText("￥" + orderBean.getFee());
            ((TextView) baseViewHolder.getView(R.id.tv_remark)).setText(orderBean.getRemark());
            ((TextView) baseViewHolder.getView(R.id.tv_distance)).setText(orderBean.getExpectedDistance() + "km");
            baseViewHolder.getView(R.id.tv_roborder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A stored "deposit" of 0 leads to the deposit popups; any other value grabs
                    // the order. The bean itself is passed so that a success can remove that
                    // entry.
                    if (MMKVUtil.getInt("deposit") == 0) {
                        showbaozhengjinPop();
                    } else {
                        robOrder(orderBean.getId(), orderBean);
                    }
                }
            });
            // The detail screen uses request code 101. The position is read when the tap happens,
            // so it matches the row's place at that moment, not at bind time.
            baseViewHolder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), RobOrderDetailActivity.class);
                    detailOrder = orderBean;
                    intent.putExtra("orderId", orderBean.getId());
                    intent.putExtra("position", baseViewHolder.getAdapterPosition());
                    startActivityForResult(intent, 101);
                }
            });
            // Passes the order's ship coordinates to the map screen.
            baseViewHolder.getView(R.id.tv_zhuanghuodi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShowMapActivity.class);
                    intent.putExtra("phonelat", orderBean.getShipLatitude());
                    intent.putExtra("phonelong", orderBean.getShipLongitude());
                    startActivity(intent);
                }
            });
        }
    };

    /**
     * Shown by the adapter while the list has no items.
     */
    private LinearLayout mEmptyView;


    @Override
    protected int getContentView() {
        return R.layout.fragment_roborder;
    }

    /**
     * Neither back nor a tap outside closes this popup; only its buttons do. Confirming opens
     * DriverDataActivity. It is used for an incomplete profile and for a rejected review.
     */
    public void showCompleteDataPop(String contnet, String btntext) {
        new XPopup.Builder(mContext).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm("提示", contnet, "取消", btntext, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(DriverDataActivity.class);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, true, R.layout.pop_tip).show();
    }

    /**
     * Same popup with no back or outside dismissal. Confirming posts OpenMainActivity(4) on the
     * default EventBus for whichever subscriber handles it.
     */
    public void wait(String contnet, String btntext) {
        new XPopup.Builder(mContext).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm("提示", contnet, "取消", btntext, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new OpenMainActivity(4));
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, true, R.layout.pop_tip).show();
    }


    @Override
    protected void initData() {
        // Gives focus to the search button so neither city field takes it first.
        tv_search.requestFocus();
        // The parent is passed only for layout params (attach is false); the adapter places the
        // view itself.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty,
                (ViewGroup) rv_annolist.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");
        rv_annolist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_annolist.setHasFixedSize(true);
        // Divider thickness is AutoUtils' scaled height for 3, drawn in main_bg.
        rv_annolist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
        rv_annolist.setItemAnimator(new DefaultItemAnimator());
        rv_annolist.setAdapter(adapter);
        adapter.setNewData(orderBeanList);
        adapter.setEmptyView(mEmptyView);
        // Left empty; each row's clicks are set up in convert instead.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response clear the list before adding to it.
                page = 1;
                getOrderList(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request is sent, and set back if a load-more fails
                // or returns nothing.
                page++;
                getOrderList(page);
            }
        });
        // First load, with the page field still at 1.
        getOrderList(page);


    }

    @Override
    protected void initImmersion() {
        ImmersionBar.with(this).titleBar(tv_title).statusBarDarkFont(true).init();
    }

    /**
     * Both buttons only close the popup.
     */
    public void showxinxishenhePop() {
        new XPopup.Builder(mContext).asConfirm("信息审核中", "您的证照相关信息还在审核中，暂时无法接单。", "取消", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, true, R.layout.pop_tip).show();
    }

    /**
     * Page most recently requested. It is lowered by one when a page above 1 fails or comes back
     * empty.
     */
    int page = 1;
    /**
     * The one list that the adapter, the timer and the click handlers all read and change.
     */
    List<OrderBean> orderBeanList = new ArrayList<>();

    /**
     * The parameter page hides the field. The callbacks test the parameter and write the field
     * through RobOrderFragment.this.page. The request body is JSON with pageNo and a fixed size of
     * 20 under "pageNum".
     */
    public void getOrderList(int page) {
        sPlace = et_startcity.getText().toString().trim();
        ePlace = et_endcity.getText().toString().trim();
        HashMap<String, String> data = new HashMap<>();
        data.put("originAddress", sPlace);
        data.put("destination", ePlace);
        data.put("pageNo", "" + page);
        data.put("pageNum", "20");
        new RequestBean(UrlConstant.POST_ROBORDER_LIST, 2001).setBodyContent(GsonUtils.toJsonString(data)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Any state other than Refreshing, including a request from the search button,
                // ends with finishLoadMore.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // The list is cleared before the result is checked, so an empty first page leaves
                // only the empty view.
                if (page == 1) {
                    orderBeanList.clear();
                    adapter.notifyDataSetChanged();
                }

                // Example: a load-more raises page from 2 to 3 and gets nothing, so the field goes
                // back to 2 and the next load-more asks for 3 again.
                if (empty(responseBean.getResult())) {
                    if (page > 1) {
                        RobOrderFragment.this.page = page - 1;
                    }
                    showToast("暂无更多数据");
                    return;
                }
                // An empty array is handled like an empty result, but with its own toast.
                List<OrderBean> list = GsonUtils.fromJsonArray(responseBean.getResult(), OrderBean.class);
                if (list.size() > 0) {
                    orderBeanList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        RobOrderFragment.this.page = page - 1;
                    }
                    showToast("没有更多数据啦");
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A failed first page leaves the current list untouched, because clearing happens
                // only on success.
                if (page > 1) {
                    RobOrderFragment.this.page = page - 1;
                }
                showToast(responseBean.getMessage());
            }
        }).request();
    }

    /**
     * Status 1 removes the tapped order from the list, status 0 shows the server message, and
     * other statuses only close the loading view.
     */
    public void robOrder(String id, OrderBean orderBean) {
        // The loading view stays until either callback closes it. The body is JSON with the single
        // key "id".
        showLoading();
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        new RequestBean(UrlConstant.POST_ROBORDER, 2001).setBodyContent(JsonUtil.toJSONString(data)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                if (responseBean.getStatus() == 1) {
                    toast("抢单成功");
                    // Removes by object match, so the right entry goes even if rows have moved
                    // since the tap.
                    orderBeanList.remove(orderBean);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked; any non-null Intent removes detailOrder,
        // and if it is already gone the remove changes nothing.
        if (data != null) {
            // Removes the order whose detail was opened.
            orderBeanList.remove(detailOrder);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer change the list or redraw the adapter once the
        // fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("20220406", "isVisibleToUser" + isVisibleToUser);
        // The first call is skipped. visibleHintCalls only moves from 0 to 1, so every later call
        // goes on.
        if (visibleHintCalls == 0) {
            visibleHintCalls++;
            return;
        }
        // The host is cast to MainActivity, so this fragment must live there. No host yet (the
        // pager may set the hint before attaching) or a null title view ends the call with no popup.
        if (getActivity() == null)
            return;
        titleView = ((MainActivity) getActivity()).getTitleView();
        if (titleView == null)
            return;
        // needPerfect true shows the complete-profile popup. Otherwise needPerfectstatus 0 shows
        // the under-review popup, 1 shows nothing, 2 shows the resubmit popup, and any other value
        // shows nothing.
        if (isVisibleToUser) {
            titleView.setVisibility(View.GONE);
            if (MMKVUtil.getBoolean("needPerfect")) {
                showCompleteDataPop("您的资料尚未完善,无法进入抢单大厅", "完善资料");
            } else if (!MMKVUtil.getBoolean("needPerfect")) {
                if (MMKVUtil.getInt("needPerfectstatus") == 0) {
                    wait("您的资料还在审核中,暂时无法进入抢单大厅。请耐心等候", "确定");
                } else if (MMKVUtil.getInt("needPerfectstatus") == 1) {

                } else if (MMKVUtil.getInt("needPerfectstatus") == 2) {
                    showCompleteDataPop("您的资料审核未通过,请重新提交审核", "重新提交");
                }
            }
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }


}
