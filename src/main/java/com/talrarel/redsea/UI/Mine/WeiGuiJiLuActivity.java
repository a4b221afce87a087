/*
 * Shows a paged list of records fetched from UrlConstant.GET_WEIGUI_DETAIL. Each row shows a
 * sequence label, a remark and a fine. init sets up the RecyclerView, the adapter, the empty view
 * and the refresh and load-more listeners, then requests the first page. Both listeners go through
 * getWeiGuiJiLu, whose callbacks share the page field and the accumulated list with the activity.
 * A page-1 result replaces the list and later pages append to it. An empty or failed later page
 * moves page back by one, so the next load-more asks for the same number again.
 */
package com.talrarel.redsea.UI.Mine;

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
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.WeiGuiRecordBean;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe: 违规记录
 */
public class WeiGuiJiLuActivity extends BaseActivity {


    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_weiguijilu)
    RecyclerView rv_weiguijilu;
    private LinearLayout mEmptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter starts with a null data list; rows appear only after setNewData is called in the
     * request callback.
     */
    BaseQuickAdapter<WeiGuiRecordBean, BaseViewHolder> adapter = new BaseQuickAdapter<WeiGuiRecordBean, BaseViewHolder>(R.layout.item_weiguijilu, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Each newly created row view is scaled by AutoUtils before any data is bound to it.
            AutoUtils.auto(viewHolder.itemView);
            return viewHolder;
        }

        // The label number comes from the row position, not the record. For example, the row at
        // adapter position 2 reads 违规事件3, so labels renumber whenever the list is replaced.
        @Override
        protected void convert(BaseViewHolder helper, WeiGuiRecordBean item) {
            ((TextView) helper.getView(R.id.tv_itemname)).setText("违规事件" + (helper.getAdapterPosition() + 1));
            ((TextView) helper.getView(R.id.tv_remarks)).setText("原因：" + item.getRemark());
            ((TextView) helper.getView(R.id.tv_fine)).setText("扣除保证金￥" + item.getFine());
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_weiguijilu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view; the adapter shows it while its data is empty.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(
                R.layout.layout_device_empty, (ViewGroup) rv_weiguijilu.getParent(), false);
        TextView mEmptyTv = mEmptyView.findViewById(R.id.tv_tip);
        mEmptyTv.setText("暂无记录");
        rv_weiguijilu.setLayoutManager(new LinearLayoutManager(mContext));
        rv_weiguijilu.setHasFixedSize(true);
        // The divider is AutoUtils.getPercentHeightSize(3) high and drawn in the main_bg colour.
        rv_weiguijilu.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
        rv_weiguijilu.setItemAnimator(new DefaultItemAnimator());
        rv_weiguijilu.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, which makes the callback clear and
                // replace the accumulated list.
                page = 1;
                getWeiGuiJiLu(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, so the next load-more continues
                // from the new value; a failed or empty page sets it back.
                page = page + 1;
               getWeiGuiJiLu(page);
            }
        });
        // The first load uses the field's starting value of 1 while the layout is not refreshing,
        // so its callback ends with finishLoadMore.
        getWeiGuiJiLu(page);
    }

    /**
     * The current page number, shared by the listeners and the callbacks; it starts at 1 and the
     * callbacks decrement it only when it is above 1.
     */
    int page = 1;
    /**
     * Holds only the latest parsed response page and is replaced on each status-1 response.
     */
    List<WeiGuiRecordBean> weiGuiRecordBeanList = new ArrayList<>();
    /**
     * All rows shown so far: cleared on a page-1 result, appended to for later pages, and handed
     * to the adapter after every status-1 response.
     */
    List<WeiGuiRecordBean> allWeiGuiRecordBeanList = new ArrayList<>();

    /**
     * The page parameter shadows the field, so the callbacks test the requested page, while a
     * rollback writes the field through WeiGuiJiLuActivity.this.
     */
    public void getWeiGuiJiLu(int page) {
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", page);
        // Sends pageNo as the requested number and a fixed 100 under pageNum, serialised together
        // as the JSON body.
        params.put("pageNum", 100);
        String json = JsonUtil.toJSONString(params);
        new RequestBean(UrlConstant.GET_WEIGUI_DETAIL, 2001).setBodyContent(json).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Whichever gesture started the request, the indicator is stopped here: the
                // Refreshing state gets finishRefresh and any other state gets finishLoadMore.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Only status 1 updates the list and status 0 shows the server message; any other
                // status changes nothing beyond stopping the indicator and dismissing the loading
                // dialog.
                if (responseBean.getStatus() == 1) {
                    weiGuiRecordBeanList = GsonUtils.fromJsonArray(responseBean.getResult(), WeiGuiRecordBean.class);
                    if (weiGuiRecordBeanList.size() > 0) {
              /*处理列表头一页刷新和分页*/
                        if (page == 1) {
                            allWeiGuiRecordBeanList.clear();
                            allWeiGuiRecordBeanList.addAll(weiGuiRecordBeanList);
                        } else {
                            allWeiGuiRecordBeanList.addAll(weiGuiRecordBeanList);
                        }

                    } else {
                        // Example: load-more from page 3 sends 4, and an empty result sets the
                        // field back to 3, so the next load-more asks for 4 again. An empty page 1
                        // does not clear the list, so rows already shown remain.
                        if (page > 1) {
                            WeiGuiJiLuActivity.this.page = page - 1;
                        }
                        showToast("暂无更多数据");
                    }
                    // This also runs for empty results, so the adapter's empty view appears when
                    // nothing has ever loaded.
                    adapter.setNewData(allWeiGuiRecordBeanList);
                } else if (responseBean.getStatus() == 0) {
                    toast(responseBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissLoading();
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Errors roll the page back the same way an empty page does, so the next load-more
                // repeats the failed page.
                if (page > 1) {
                    WeiGuiJiLuActivity.this.page = page - 1;
                }
                showToast(responseBean.getMessage());
            }
        }).request();
    }
}
