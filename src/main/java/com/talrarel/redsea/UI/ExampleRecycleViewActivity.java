/*
 * Demonstrates a list screen. init fills testlist with 20 strings and sets up the RecyclerView
 * with a layout manager, divider and animator. Its BaseQuickAdapter shows an inflated empty view
 * when it has no rows. SmartRefreshLayout is wired so refresh resets page and load-more advances
 * it, each then calling getMessageList with the new page.
 */
package com.talrarel.redsea.UI;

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
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 此类作为例子，请勿任意修改
 */
public class ExampleRecycleViewActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_annolist)
    RecyclerView rv_annolist;
    @BindView(R.id.id_title)
    CommonTitleView id_title;

    private LinearLayout mEmptyView;

    /**
     * The adapter starts with null data and inflates item_gonggao per row; each row view is passed
     * to AutoUtils.auto once, when its holder is created, so recycled holders are not scaled
     * again.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gonggao, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder result = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(result.itemView);
            return result;
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
        }
    };

    List<String> testlist = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_announcement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Yields entries 这个是数据0 through 这个是数据19.
        for (int i = 0; i < 20; i++) {
            testlist.add("这个是数据" + i);
        }

        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        //空数据处理
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_annolist.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");

        rv_annolist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_annolist.setHasFixedSize(true);
        // Divider height is AutoUtils.getPercentHeightSize(3), a value of 3 scaled to the screen
        // height, drawn in white.
        rv_annolist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.white)));
        rv_annolist.setItemAnimator(new DefaultItemAnimator());
        rv_annolist.setAdapter(adapter);
        adapter.setNewData(testlist);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 before fetching, while load-more increments first, so
                // the first load-more requests page 2.
                page = 1;
                getMessageList(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getMessageList(page);
            }
        });
    }

    /**
     * Shared by both listeners; getMessageList's parameter of the same name shadows this field.
     */
    int page = 1;

    //这个是做demo例子用的
    public void getMessageList(int page) {
    }
}
