/*
 * Lists orders that a driver can grab, optionally filtered by the text in the start-city and
 * end-city fields, and loads them 20 at a time by POST, with pull-to-refresh and load-more.
 * orderBeanList is the adapter's data, and every response, grab, countdown tick and detail result
 * edits that list and then redraws. Rows that have a non-zero receiving countdown start one shared
 * timer, which lowers every order's remaining seconds once per second. Tapping grab on a row
 * checks the cached deposit value. A zero value sends the driver to the deposit prompt, and any
 * other value posts the grab. Opening a row's detail remembers that order, so a returned result
 * can remove it.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.os.Bundle;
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
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RobOrderActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_annolist)
    RecyclerView rv_annolist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_startcity)
    EditText et_startcity;
    @BindView(R.id.et_endcity)
    EditText et_endcity;
    /**
     * Each row uses item_roborder. Every new row view is scaled by AutoUtils when it is created,
     * and convert() refills a row each time the list is redrawn.
     */
    BaseQuickAdapter<OrderBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_roborder, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(viewHolder.itemView);
            return viewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderBean orderBean) {
            TextView tv_cartype = helper.getView(R.id.tv_cartype);
            tv_cartype.setText(orderBean.getCarModel());
            TextView tv_splace = helper.getView(R.id.tv_splace);
            tv_splace.setText(orderBean.getShipCity());
            TextView tv_stime = helper.getView(R.id.tv_stime);
            // A null begin or receiving time skips setText, and the text view keeps whatever it
            // already showed.
            if (orderBean.getExpectedBeginTime() != null) {
                tv_stime.setText(DateUtil.getDateTime5(orderBean.getExpectedBeginTime()));
            }
            TextView tv_eplace = helper.getView(R.id.tv_eplace);
            tv_eplace.setText(orderBean.getDestinationCity());
            TextView tv_etime = helper.getView(R.id.tv_etime);
            if (orderBean.getReceivingTime() != null) {
                tv_etime.setText(DateUtil.getDateTime5(orderBean.getReceivingTime()));
            }
            TextView tv_lefttime = helper.getView(R.id.tv_lefttime);
            // A zero countdown hides the countdown block with INVISIBLE, which keeps its space so
            // rows stay the same height. Any non-zero value shows the block.
            if (orderBean.getReceivingOverTime() != 0) {
                helper.getView(R.id.ll_countdowntime).setVisibility(View.VISIBLE);
                // one shared timer counts down the remaining seconds of every order each second
                if (timer == null) {
                    // Ticks every 1000 ms for 3600000 ms; onFinish() drops the timer and redraws,
                    // so a row still counting down starts a new one.
                    timer = new MyCountDownTimer(3600000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Only positive counts are lowered, so a finished order stops at 0,
                            // and the next redraw hides its countdown.
                            for (int i = 0; i < orderBeanList.size(); i++) {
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
                // The remaining seconds are formatted as hh:mm:ss, with each part padded to two
                // digits below 10. Worked example: 3725 gives 3725/3600 = 1 → "01", 3725%3600/60 =
                // 2 → "02" and 3725%60 = 5 → "05", so the row shows "01:02:05". Hours of 10 or
                // more print unpadded, so 36000 gives "10:00:00".
                tv_lefttime.setText((orderBean.getReceivingOverTime() / 3600 >= 10 ? (orderBean.getReceivingOverTime() / 3600) : ("0" + orderBean.getReceivingOverTime() / 3600)) + ":" + (orderBean.getReceivingOverTime() % 3600 / 60 >= 10 ? (orderBean.getReceivingOverTime() % 3600 / 60) : ("0" + orderBean.getReceivingOverTime() % 3600 / 60)) + ":" + (orderBean.getReceivingOverTime() % 60 >= 10 ? (orderBean.getReceivingOverTime() % 60) : ("0" + orderBean.getReceivingOverTime() % 60)));
            } else {
                helper.getView(R.id.ll_countdowntime).setVisibility(View.INVISIBLE);
            }
            TextView tv_price = helper.getView(R.id.tv_price);
            tv_price.setText("" + orderBean.getFee());
            TextView tv_remark = helper.getView(R.id.tv_remark);

            tv_remark.setText(orderBean.getRemark());

            TextView tv_distance = helper.getView(R.id.tv_distance);
            tv_distance.setText(orderBean.getExpectedDistance() + "km");
            helper.getView(R.id.tv_roborder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A deposit value of 0 in MMKV leads to the deposit prompt path instead of a
                    // grab request.
                    if (MMKVUtil.getInt("deposit") == 0) {
                        showbaozhengjinPop();
                    } else {
                        robOrder(orderBean.getId(), orderBean);
                    }
                }
            });
            helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RobOrderActivity.this, RobOrderDetailActivity.class);
                    // The tapped order is stored so onActivityResult can remove that exact object.
                    // The detail screen receives the order id and the row position, and is started
                    // with request code 101.
                    detailOrder = orderBean;
                    intent.putExtra("orderId", orderBean.getId());
                    intent.putExtra("position", helper.getAdapterPosition());
                    startActivityForResult(intent, 101);
                }
            });
            helper.getView(R.id.tv_zhuanghuodi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RobOrderActivity.this, ShowMapActivity.class);
                    // The map screen receives the shipping coordinates as the "phonelat" and
                    // "phonelong" extras.
                    intent.putExtra("phonelat", orderBean.getShipLatitude());
                    intent.putExtra("phonelong", orderBean.getShipLongitude());
                    startActivity(intent);
                }
            });
        }
    };

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // Searching resets the page field to 1 before fetching. getOrderList reads both city
        // fields itself, so their current text becomes the filter.
        page = 1;
        getOrderList(1);
    }

    public void showbaozhengjinPop() {
        // A non-zero "needdeposit" already cached shows the prompt at once. Otherwise the amount
        // is fetched first by GetDeposit().
        if (MMKVUtil.getInt("needdeposit") != 0) {
            showYaJinTip();
        } else {
            GetDeposit();
        }
    }

    public void showYaJinTip() {
        // The message includes the cached amount. Confirming opens PayDepActivity and closes this
        // list, while cancelling only dismisses the popup.
        new XPopup.Builder(mContext).asConfirm("提示", "根据约定，司机接单前需先在平台缴纳押金" + MMKVUtil.getInt("needdeposit") + "元", "取消", "缴纳押金", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(PayDepActivity.class);
                finish();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, true, R.layout.pop_tip).show();
    }

    public void GetDeposit() {
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                // On status 1 the result is parsed as a JSON object. The prompt appears only when
                // its "deposit" value is non-zero, and that value is cached first so showYaJinTip
                // can read it. A zero amount or a parse failure shows nothing. Status 0 shows the
                // server message, and other statuses are ignored.
                if (response.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResult());
                        if (jsonObject.optInt("deposit") != 0) {
                            MMKVUtil.putInt("needdeposit", jsonObject.optInt("deposit"));
                            showYaJinTip();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.getStatus() == 0) {
                    toast(response.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean error) {
                showToast(error.getMessage());
            }
        }).request();
    }

    /**
     * page holds the 1-based page most recently requested. Load-more moves it forward, and
     * getOrderList moves it back when that page yields nothing.
     */
    int page = 1;
    List<OrderBean> orderBeanList = new ArrayList<>();
    private LinearLayout mEmptyView;
    String sPlace;
    String ePlace;
    MyCountDownTimer timer;
    OrderBean detailOrder;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_roborder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        id_title.getTvRight().setTextColor(0xFF1F2733);
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                finish();
            }
        });
        // The parent is passed only so the empty view gets matching layout parameters. It is not
        // attached here, and the adapter decides when to show it.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_annolist.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");
        rv_annolist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_annolist.setHasFixedSize(true);
        rv_annolist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.white)));
        rv_annolist.setItemAnimator(new DefaultItemAnimator());
        rv_annolist.setAdapter(adapter);
        // orderBeanList is handed to the adapter here. The rest of the class edits this list and
        // calls notifyDataSetChanged.
        adapter.setNewData(orderBeanList);
        adapter.setEmptyView(mEmptyView);
        // A tap on a row itself does nothing. Only the grab, detail and loading-place views inside
        // a row react.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, and the page-1 branch in getOrderList then
                // replaces the list.
                page = 1;
                getOrderList(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request. getOrderList rolls it back if that
                // page fails or comes back empty.
                page++;
                getOrderList(page);
            }
        });

        getOrderList(page);
    }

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
     * The page parameter shadows the field. The callbacks test the value this request was made
     * with and write any rollback to the field through RobOrderActivity.this.page.
     */
    public void getOrderList(final int page) {
        showProgressDialog();
        sPlace = et_startcity.getText().toString().trim();
        ePlace = et_endcity.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("originAddress", sPlace);
        map.put("destination", ePlace);
        map.put("pageNo", page + "");
        // Each request asks for a page of 20 orders, filtered by the trimmed start and end city
        // text.
        map.put("pageNum", "20");
        new RequestBean(UrlConstant.POST_ROBORDER_LIST, 2001).setBodyContent(GsonUtils.toJsonString(map)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissDialog();
                // A refresh gesture is finished as a refresh. Every other case, including a search
                // or the first load, is finished as a load-more.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Page 1 clears the list before any result is added, so a refresh or search that
                // returns nothing leaves the list empty and shows the empty view.
                if (page == 1) {
                    orderBeanList.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty result undoes the page step. For example, load-more moves page from 3
                // to 4, page 4 comes back empty, and page returns to 3, so the next load-more asks
                // for page 4 again.
                if (empty(response.getResult())) {
                    if (page > 1) {
                        RobOrderActivity.this.page = page - 1;
                    }
                    showToast("暂无更多数据");
                    return;
                }
                List<OrderBean> orderBeans = GsonUtils.fromJsonArray(response.getResult(), OrderBean.class);
                if (orderBeans.size() > 0) {
                    orderBeanList.addAll(orderBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        RobOrderActivity.this.page = page - 1;
                    }
                    showToast("没有更多数据啦");
                }
            }

            @Override
            public void onError(ResponseBean error) {
                dismissDialog();
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A failed request also undoes the page step, so the same page is asked for on the
                // next load-more.
                if (page > 1) {
                    RobOrderActivity.this.page = page - 1;
                }
                showToast(error.getMessage());
            }
        }).request();
    }

    /**
     * The grab request sends only the order id. The row is removed only on status 1, status 0
     * shows the server message, and other statuses change nothing.
     */
    public void robOrder(String id, final OrderBean orderBean) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        new RequestBean(UrlConstant.POST_ROBORDER, 2001).setBodyContent(JsonUtil.toJSONString(map)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissLoading();
                if (response.getStatus() == 1) {
                    toast("抢单成功");
                    // Removes the order whose grab was tapped, wherever it stands now.
                    orderBeanList.remove(orderBean);
                    adapter.notifyDataSetChanged();
                } else if (response.getStatus() == 0) {
                    toast(response.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean error) {
                dismissLoading();
                showToast(error.getMessage());
            }
        }).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and result code are not checked, so any returned Intent triggers the
        // removal.
        if (data != null) {
            // Any result with data removes the order whose detail was opened.
            orderBeanList.remove(detailOrder);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from editing the list and redrawing the adapter after the
        // screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
