/*
 * Lists announcements page by page, with pull-to-refresh and load-more, and opens
 * AnnoDetailActivity for a tapped row. announcementList is the adapter's data, and every request
 * callback edits it and then calls notifyDataSetChanged. The page field holds the last page
 * requested: refresh resets it to 1, load-more increments it before requesting, and the callback
 * steps it back when a later page fails or comes back empty. Each request sends a JSON body with
 * the page number and a fixed page size of 10.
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
import com.talrarel.redsea.Base.bean.Announcement;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnnouncementActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_annolist)
    RecyclerView rv_annolist;
    private LinearLayout mEmptyView;

    /**
     * Row binding for item_gonggao; it starts with no data until init hands it announcementList.
     */
    BaseQuickAdapter<Announcement, BaseViewHolder> adapter = new BaseQuickAdapter<Announcement, BaseViewHolder>(R.layout.item_gonggao, null) {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder result = super.onCreateViewHolder(parent, viewType);
            // Each new row view goes through AutoUtils so its sizes are adapted before the first
            // bind.
            AutoUtils.auto(result.itemView);
            return result;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Announcement item) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
            ((TextView) helper.getView(R.id.tv_authorandtime)).setText(item.getAuthor() + "    " + DateUtil.getDateTime2(item.getCreateTime()));
            // Visibility is set in both branches because rows are recycled; a row without a cover
            // would otherwise keep the previous row's image.
            if(empty(item.getCoverUrl())){
                helper.getView(R.id.iv_img).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                ((GlideImageView) helper.getView(R.id.iv_img)).load(item.getCoverUrl());
            }
            // The title colour is also set both ways for the same reason; the read flag is flipped
            // locally by the click handler.
            if(item.getIsRead()){//已读
                ((TextView) helper.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.readed));
            }else {//未读
                ((TextView) helper.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.unreaded));
            }

        }
    };
    /**
     * Last page requested, starting at 1. The request method's parameter of the same name shadows
     * it, which is why the callbacks write AnnouncementActivity.this.page.
     */
    int page = 1;
    List<Announcement> announcementList = new ArrayList<>();
    /**
     * Holds only the latest response's rows and is replaced on each success.
     */
    List<Announcement> newannouncementList = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_announcement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it while the list is empty.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty,
                (ViewGroup) rv_annolist.getParent(), false);
        TextView nodeviceTip = mEmptyView.findViewById(R.id.tv_tip);
        nodeviceTip.setText("暂无记录");
        rv_annolist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_annolist.setHasFixedSize(true);
        rv_annolist.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.bg_divider)));
        rv_annolist.setItemAnimator(new DefaultItemAnimator());
        rv_annolist.setAdapter(adapter);
        // The adapter is given this same list object, so the callbacks can update rows by changing
        // announcementList directly.
        adapter.setNewData(announcementList);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the row as read before the detail screen opens, so the title colour
                // changes at once; the server is told separately by AnnoDetailActivity.SetReaded.
                announcementList.get(position).setIsRead(true);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(mContext, AnnoDetailActivity.class);
                intent.putExtra("caozuoshouceflag", false);
                // The id goes under "data"; AnnoDetailActivity checks "notifyId" first and falls
                // back to this key.
                intent.putExtra("data", announcementList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1; the success path then clears the old rows
                // before adding new ones.
                page = 1;
                getAnnouncementList(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request; the callback sets it back on error or on
                // an empty result.
                page += 1;
                getAnnouncementList(page);
            }
        });
        getAnnouncementList(page);
    }

    /**
     * The page parameter is the number this request asks for, and the callbacks use it, not the
     * field, to choose between replacing and appending. Example: a load-more from page 2 requests
     * page 3; if page 3 is empty or fails, the field goes back to 2, so the next load-more asks
     * for 3 again.
     */
    public void getAnnouncementList(final int page) {
        showLoading();
        HashMap reqMap = new HashMap<>();
        reqMap.put("pageNo",page);
        reqMap.put("pageNum",10);
        String phoneJson = JsonUtil.toJSONString(reqMap);
        new RequestBean(UrlConstant.POST_ANNOUNCEMENT_LIST, 2001)
                .setBodyContent(phoneJson)
                .setCallback(new SimpleCallBack() {

                    @Override
                    public void onSuccess(ResponseBean response) {
                        dismissDialog();
                        // Whichever indicator is running is stopped before the data is examined,
                        // so it also stops on the empty-page early return.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {//刷新状态拉取数据，完成刷新
                            refreshLayout.finishRefresh();
                        } else {//加载状态拉取数据，完成加载
                            refreshLayout.finishLoadMore();
                        }
                        newannouncementList.clear();
                        // The parsed array replaces the list object, so the clear above only
                        // empties the previous page's list.
                        newannouncementList = GsonUtils.fromJsonArray(response.getResult(),Announcement.class);
                        // An empty page returns early; on page 1 it first clears the old rows.
                        if (newannouncementList.size() == 0) {//数据上划提醒
                            if (page > 1) {
                                AnnouncementActivity.this.page = page - 1;
                            } else {
                                announcementList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            showToast("暂无更多数据");
                            return;
                        }
                        // Page 1 replaces the existing rows; later pages append to them.
                        if (page == 1) {
                            announcementList.clear();
                        }
                        announcementList.addAll(newannouncementList);
                        adapter.notifyDataSetChanged();
                    }

                    // On error the list is left unchanged; the indicator is stopped and a failed
                    // load-more's page is set back.
                    @Override
                    public void onError(ResponseBean bean) {
                        dismissDialog();
                        if (refreshLayout.getState() == RefreshState.Refreshing) {//刷新状态拉取数据，完成刷新
                            refreshLayout.finishRefresh();
                        } else {//加载状态拉取数据，完成加载
                            refreshLayout.finishLoadMore();
                        }
                        // Page 1 is never stepped back, so after a failed refresh page stays at 1.
                        if (page > 1) {
                            AnnouncementActivity.this.page = page - 1;
                        }
                    }

                }).request();
    }
}
