/*
 * Shows a pull-to-refresh, paged list of manual entries and opens a detail screen for the one
 * tapped. init wires up the RecyclerView, the adapter and the SmartRefreshLayout, then calls
 * getAnnouncementList for page 1. Refresh resets the page to 1, and load-more advances the page
 * before calling it again. Each reply is parsed into newannouncementList and merged into
 * announcementList, the list the adapter displays. The page field, that list and the refresh
 * layout's state are shared by every request: page 1 replies replace the rows, and later pages
 * append to them.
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
import com.talrarel.redsea.Base.bean.Caozuoshouce;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaoZuoShouCeActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_annolist)
    RecyclerView rv_annolist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayout mEmptyView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_announcement;
    }

    /**
     * Row adapter using item_gonggao that starts with no data; init later hands it
     * announcementList.
     */
    BaseQuickAdapter<Caozuoshouce, BaseViewHolder> adapter = new BaseQuickAdapter<Caozuoshouce, BaseViewHolder>(R.layout.item_gonggao, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Scaling is applied when a row view is created, so it runs once per holder rather
            // than on every bind.
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }


        @Override
        protected void convert(BaseViewHolder helper, final Caozuoshouce item) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
            ((TextView) helper.getView(R.id.tv_authorandtime)).setText(item.getCreatorName() + "    " + DateUtil.getDateTime2(item.getCreateTime()));
            // Visibility is set in both branches because holders are recycled. A row that hid the
            // image for an item without a cover must show it again when bound to an item that has
            // one.
            if (empty(item.getCoverUrl())) {
                helper.getView(R.id.iv_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                ((GlideImageView) helper.getView(R.id.iv_img)).load(item.getCoverUrl());
            }
        }
    };

    /**
     * Page currently requested, starting at 1. Load-more increments it, and the request callbacks
     * step it back when a later page fails or comes back empty.
     */
    int page = 1;
    /**
     * List shown by the adapter. It is changed in place and then followed by notifyDataSetChanged,
     * so the item click handler can index it by adapter position.
     */
    List<Caozuoshouce> announcementList = new ArrayList<>();
    /**
     * Holds only the rows of the latest reply before they are merged into announcementList.
     */
    List<Caozuoshouce> newannouncementList = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        id_title.setTitle("操作手册");
        // Inflated against the RecyclerView's parent without attaching, so it gets that parent's
        // layout params; it is then given to the adapter as the view shown while the list has no
        // rows.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_annolist.getParent(), false);
        ((TextView) mEmptyView.findViewById(R.id.tv_tip)).setText("暂无记录");
        rv_annolist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_annolist.setHasFixedSize(true);
        // Divider for the vertical list, 3 percent-height units thick, in the bg_divider colour.
        rv_annolist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.bg_divider)));
        rv_annolist.setItemAnimator(new DefaultItemAnimator());
        rv_annolist.setAdapter(adapter);
        adapter.setNewData(announcementList);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, AnnoDetailActivity.class);
                // The detail screen receives a true caozuoshouceflag and the entry's id under
                // data, not the whole object.
                intent.putExtra("caozuoshouceflag", true);
                intent.putExtra("data", announcementList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page, which also makes the reply replace
                // the current rows instead of adding to them.
                page = 1;
                getAnnouncementList(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);//开启加载功能
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; the callback sets it back when a
                // load-more fails or returns nothing.
                page++;
                getAnnouncementList(page);
            }
        });
        // First load of page 1, run at the end of init once the adapter and listeners are in
        // place.
        getAnnouncementList(page);
    }

    /**
     * The parameter page shadows the field. The callbacks use this final copy to know which page
     * the reply belongs to, and they write the field explicitly through CaoZuoShouCeActivity.this.
     */
    public void getAnnouncementList(final int page) {
        showLoading();
        HashMap maps = new HashMap();

        // The body sends the page number as pageNo and a fixed 10 as pageNum, serialised to JSON.
        maps.put("pageNo", page);
        maps.put("pageNum", 10);
        String phoneJson = JsonUtil.toJSONString(maps);
        new RequestBean(UrlConstant.POST_MANUAL_LIST, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {

            @Override
            public void onSuccess(ResponseBean result) {
                dismissDialog();
                // Only one of the two layout animations is ended. A running pull-to-refresh is
                // finished; otherwise finishLoadMore is called, which also covers the first load
                // from init.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                newannouncementList.clear();
                newannouncementList = GsonUtils.fromJsonArray(result.getResult(), Caozuoshouce.class);
                // An empty reply returns early; on page 1 it first clears the rows already shown.
                if (newannouncementList.size() == 0) {
                    // Example: load-more raised the field to 3 and page 3 came back empty, so the
                    // field returns to 2 and the next load-more asks for page 3 again.
                    if (page > 1) {
                        CaoZuoShouCeActivity.this.page = page - 1;
                    } else {
                        announcementList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    showToast("暂无更多数据");
                    return;
                }
                if (page == 1) {
                    announcementList.clear();
                }
                announcementList.addAll(newannouncementList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(final ResponseBean error) {
                dismissDialog();
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A failed later page rolls the field back the same way, for example from 4 to 3.
                // A failed page 1 leaves the current rows untouched.
                if (page > 1) {
                    CaoZuoShouCeActivity.this.page = page - 1;
                }
            }
        }).request();
    }
}
