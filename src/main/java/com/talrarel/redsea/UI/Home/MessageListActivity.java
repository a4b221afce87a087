/*
 * Shows the user's messages as a paged list with one tab per category, where the selected tab
 * index is also sent as the type filter and 0 asks for every type. The fields page and position
 * hold the current page and tab, and every path goes through getMessage with them: first load,
 * pull-to-refresh, load-more, tab change and mark-all-read. Each response is put into
 * allMessageBeans, the list the adapter draws from. Tapping a row marks it read on screen, sends a
 * read request for its id and opens MessageDetailActivity. A successful read request posts
 * MessageAllRead on the default EventBus.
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

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.MessageBean;
import com.talrarel.redsea.Base.eventBus.MessageAllRead;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tb_choose)
    TabLayout tb_choose;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Tab labels, in the order the tabs are added, so each label's index is the type value
     * getMessage sends for that tab.
     */
    String[] title = new String[]{"全部", "派单", "订单", "评价", "提现"};
    String[] messagetype = new String[]{"其他", "派单通知", "订单取消通知", "用户评价", "提现通知"};
    /**
     * Row adapter; init gives it allMessageBeans, so rows appear once that list changes and a
     * notify or setNewData follows.
     */
    BaseQuickAdapter<MessageBean, BaseViewHolder> adapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Each new row view is passed through AutoUtils so its sizes are scaled the same way
            // as the rest of the layout.
            AutoUtils.auto(viewHolder.itemView);
            return viewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean item) {
            // Only types 1 to 6 and 10 set the category label; for any other type tv_typename
            // keeps whatever text the recycled row view already had.
            if (item.getType() == 1) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("绑定企业下单指派");
            } else if (item.getType() == 2) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("订单转派");
            } else if (item.getType() == 3) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("发现新订单");
            } else if (item.getType() == 4) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("司机扣分");
            } else if (item.getType() == 5) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("司机扣款");
            } else if (item.getType() == 6) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("订单转派退回");

            } else if (item.getType() == 10) {
                ((TextView) helper.getView(R.id.tv_typename)).setText("公告");

            }
            ((TextView) helper.getView(R.id.tv_time)).setText(DateUtil.getDateTime2(item.getCreateTime()));
            ((TextView) helper.getView(R.id.tv_content)).setText(item.getContent());
            // Read messages draw their content in grey, unread ones in black.
            if (item.getRead()) {
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(0xFF909CAD);
            } else {
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(0xff000000);
            }
            // The item is marked read and redrawn before setRead is sent, so the row turns grey
            // whatever the server replies.
            helper.getView(R.id.ll_rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setRead(true);
                    notifyDataSetChanged();
                    setRead(item.getId());
                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                    intent.putExtra("messageId", item.getId());
                    startActivity(intent);
                }
            });
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_messagelist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // The left icon leaves the screen and the right text marks every message read.
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                onBackPressed();
            }

            @Override
            public void onClickTvRightListener() {
                setAllRead();
            }
        });
        // Tabs are added in array order, so tab.getPosition() later matches the array index.
        for (int i = 0; i < title.length; i++) {
            tb_choose.addTab(tb_choose.newTab().setText(title[i]));
        }

        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params without adding it; the adapter shows it while the list is empty.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_device.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无数据");
        rv_device.setLayoutManager(new LinearLayoutManager(mContext));
        rv_device.setHasFixedSize(true);
        adapter.setEmptyView(mEmptyView);
        // Row spacing is 10 units, scaled by AutoUtils to the screen height.
        rv_device.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(10), getResources().getColor(R.color.main_bg)));

        rv_device.setItemAnimator(new DefaultItemAnimator());
        rv_device.setAdapter(adapter);
        // Pull-to-refresh reloads the current tab from its first page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getMessage(page, position);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page counter advances before the request; the callback rolls it back if the
                // request fails or returns nothing.
                page++;
                getMessage(page, position);
            }
        });
        // Picking a tab restarts paging for that type. Reselecting the current tab does nothing.
        tb_choose.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                page = 1;
                getMessage(page, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The shared list is attached before the first request. The call passes type 0 because
        // position starts at 0.
        adapter.setNewData(allMessageBeans);
        getMessage(page, 0);
    }

    /**
     * The current tab index and the last page asked for. The listeners and response callbacks read
     * and change them.
     */
    int position = 0;
    int page = 1;
    /**
     * The page most recently parsed from a response, replaced on every successful reply.
     */
    List<MessageBean> messageBeans = new ArrayList<>();
    List<MessageBean> allMessageBeans = new ArrayList<>();
    LinearLayout mEmptyView;

    // type 0 requests all messages, other values filter by message type
    public void getMessage(int page, int type) {
        // Builds the JSON body: pageNo is the page, pageNum is fixed at 20, and type is left out
        // for 0. For example, page 2 of tab 3 sends pageNo 2, pageNum 20, type 3.
        showLoading();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNo", page);
        hashMap.put("pageNum", 20);
        if (type != 0) {
            hashMap.put("type", type);
        }
        String phoneJson = JsonUtil.toJSONString(hashMap);
        RequestBean bean = new RequestBean(UrlConstant.POST_MESSAGE_LIST, 2001);
        bean.setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Ends whichever gesture started the request; when neither is running,
                // finishLoadMore is called.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (responseBean.getStatus() == 1) {
                    // Here page is the parameter this request was made with, not the field. Page 1
                    // clears the list before parsing, so an empty first page leaves the empty view
                    // showing.
                    if (page == 1) {
                        allMessageBeans.clear();
                        adapter.notifyDataSetChanged();
                    }
                    messageBeans = GsonUtils.fromJsonArray(responseBean.getResult(), MessageBean.class);

                    // Example: load-more moves the field from 1 to 2; if page 2 comes back empty,
                    // the field goes back to 1, so the next load-more asks for page 2 again.
                    if (messageBeans != null && messageBeans.size() > 0) {
                        if (page == 1) {
                            allMessageBeans.addAll(messageBeans);
                            adapter.setNewData(allMessageBeans);
                        } else {
                            allMessageBeans.addAll(messageBeans);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page > 1) {
                            MessageListActivity.this.page = page - 1;
                        }
                        showToast("暂无更多数据");
                    }
                } else if (responseBean.getStatus() == 0) {
                    toast(responseBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                dismissLoading();
                // A failed load-more gives back the page it advanced, the same as an empty result.
                if (page > 1) {
                    MessageListActivity.this.page = page - 1;
                }
                showToast(responseBean.getMessage());
            }
        }).request();
    }

    /**
     * Sends one message id to be marked read. The reply status is not checked; any success posts
     * MessageAllRead so that subscribers can update.
     */
    public void setRead(String id) {

        RequestBean bean = new RequestBean(UrlConstant.GET_MESSAGE_SETREAD, 2000);
        bean.addParam("id", id).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                EventBus.getDefault().post(new MessageAllRead());
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissLoading();
            }
        }).request();
    }

    /**
     * Only status 1 counts as success: it reloads the current tab from page 1 so the rows redraw
     * as read, and posts MessageAllRead.
     */
    public void setAllRead() {

        RequestBean bean = new RequestBean(UrlConstant.GET_MESSAGE_SETALLREAD, 2000);
        bean.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                int code = responseBean.getStatus();
                if (code == 1) {
                    showToast("已设置全部已读");
                    page = 1;
                    getMessage(page, position);
                    EventBus.getDefault().post(new MessageAllRead());
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissLoading();
            }
        }).request();
    }

    /**
     * Only delegates to the default back handling, which the title's left icon also uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
