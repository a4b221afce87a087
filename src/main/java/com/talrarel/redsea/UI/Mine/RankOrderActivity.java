/*
 * Shows the order-count leaderboard: a list of ranked rows plus a header with the current user's
 * name and rank. init sets up the RecyclerView and its adapter, then calls getOrderRanking once to
 * fetch the data. The request callback parses the result, hands the ranking list to the adapter
 * and fills the header text. The adapter draws each row from its position and item, so row order
 * comes straight from the server list.
 */
package com.talrarel.redsea.UI.Mine;

import android.graphics.Color;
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
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.OrderRankingBean;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

public class RankOrderActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Placeholder the adapter shows instead of rows while its data is empty or null; it is
     * inflated in init before it is handed to the adapter.
     */
    private LinearLayout mEmptyView;
    /**
     * Last parsed ranking response; it is assigned only in the success callback and stays null
     * until then or after a failed parse.
     */
    OrderRankingBean orderRankingBean;

    /**
     * The adapter starts with null data, so the empty view shows until setNewData supplies the
     * ranking list.
     */
    BaseQuickAdapter<OrderRankingBean.OrderRankingListBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderRankingBean.OrderRankingListBean, BaseViewHolder>(R.layout.item_rankingorder, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // AutoUtils.auto runs only here, when a row view is first created, so a recycled row
            // is not scaled a second time.
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderRankingBean.OrderRankingListBean item) {
            TextView tv_position = helper.getView(R.id.tv_position);
            // Adapter positions 0 to 2 get a medal drawable and no text, while position 3 and
            // later show position plus one, so position 3 reads "4".
            if (helper.getAdapterPosition() == 0) {
                // The text is cleared because a recycled holder may still show a number from a
                // lower row.
                tv_position.setText("");
                tv_position.setBackgroundResource(R.drawable.rankingtop1);
            } else if (helper.getAdapterPosition() == 1) {
                tv_position.setText("");
                tv_position.setBackgroundResource(R.drawable.rankingtop2);
            } else if (helper.getAdapterPosition() == 2) {
                tv_position.setText("");
                tv_position.setBackgroundResource(R.drawable.rankingtop3);
            } else {
                tv_position.setText(helper.getAdapterPosition() + 1 + "");
                // The background is reset to white because a recycled holder may still carry a
                // medal drawable from a top-three row.
                tv_position.setBackgroundColor(Color.WHITE);
            }
            // Mask the middle four digits of an 11-digit phone number
            if (item.getChauffeurPhone().length() == 11) {
                ((TextView) helper.getView(R.id.tv_phone)).setText(item.getChauffeurPhone().substring(0, 3) + "****" + item.getChauffeurPhone().substring(7, 11));
            } else {
                ((TextView) helper.getView(R.id.tv_phone)).setText(item.getChauffeurPhone());
            }
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getChauffeurName());
            ((TextView) helper.getView(R.id.tv_ordernumber)).setText(item.getOrderNumber() + "单");
        }
    };
    int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_rankingorder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // The parent is passed only so the inflated view gets suitable layout params; attachToRoot
        // is false because the adapter, not the parent, adds it.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_list.getParent(), false);
        TextView tip = mEmptyView.findViewById(R.id.tv_tip);
        tip.setText("暂无记录");
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setHasFixedSize(true);
        // The divider height is AutoUtils' scaled value for 2 units, coloured with the main
        // background colour.
        rv_list.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(2), getResources().getColor(R.color.main_bg)
        ));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The fetch runs last, after the adapter and empty view are attached, because the callback
        // writes straight into the adapter.
        getOrderRanking();
    }

    public void getOrderRanking() {
        // Both onSuccess and onError call dismissLoading, so the indicator shown here is closed on
        // either outcome.
        showLoading();
        RequestBean requestBean = new RequestBean(UrlConstant.GET_RANKING_ORDER, 2000);
        requestBean.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Only status 1 updates the screen; any other status, or a result that parses to
                // null, leaves the list and header as they were.
                if (responseBean.getStatus() == 1) {
                    orderRankingBean = GsonUtils.fromJson(responseBean.getResult(), OrderRankingBean.class);
                    if (orderRankingBean != null) {
                        // setNewData replaces the adapter's whole list; a null list brings the
                        // empty view back.
                        adapter.setNewData(orderRankingBean.getOrderRankingList());
                        tv_name.setText(orderRankingBean.getChauffeurName());
                        // A null rank means the user is not on the board, so the not-ranked
                        // message is shown; otherwise the rank and the user's own order count are
                        // shown, split over two lines by the embedded newline.
                        if (orderRankingBean.getRanking() != null)
                            tv_remark.setText("恭喜您,排行第" + orderRankingBean.getRanking() + ",\n总共接" + orderRankingBean.getOrderNumber() + "单");
                        else
                            tv_remark.setText("您还未上榜， \n执行任务才能上榜哦");
                    }
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissLoading();
            }
        }).request();
    }


}
