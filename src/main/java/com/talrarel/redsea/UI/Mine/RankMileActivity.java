/*
 * Mileage leaderboard screen: init() prepares the list, its divider and an empty-state view, then
 * getMileRanking() fetches the ranking once. A successful response fills the adapter with the
 * leaderboard rows. It also fills the header with the current driver's name and either their rank
 * and distance or a not-yet-ranked message. The adapter marks the top three rows with ranking
 * drawables, numbers the rest, and masks eleven-digit phone numbers.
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
import com.talrarel.redsea.Base.bean.MileRankingBean;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

public class RankMileActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Shown by the adapter in place of rows while its data list is empty; it is created in init().
     */
    private LinearLayout mEmptyView;

    /**
     * Holds the latest parsed response; it is assigned only when a status 1 reply arrives.
     */
    MileRankingBean mileRankingBean;
    /**
     * The adapter is created without data, and rows arrive only through setNewData in
     * getMileRanking.
     */
    BaseQuickAdapter<MileRankingBean.MileageRankingListBean, BaseViewHolder> adapter = new BaseQuickAdapter<MileRankingBean.MileageRankingListBean, BaseViewHolder>(R.layout.item_rankingorder, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Scales each newly inflated row with AutoUtils so its sizes follow the screen's
            // auto-layout scaling.
            AutoUtils.auto(holder.itemView);
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, MileRankingBean.MileageRankingListBean item) {
            TextView tv_position = helper.getView(R.id.tv_position);
            // Every branch sets both text and background because row views are recycled. Without
            // clearing the text, a top-three row could keep a number from another position;
            // without the white background, a later row could keep a top-rank drawable.
            if (helper.getAdapterPosition() == 0) {
                tv_position.setText("");
                tv_position.setBackgroundResource(R.drawable.rankingtop1);
            } else if (helper.getAdapterPosition() == 1) {
                tv_position.setText("");
                tv_position.setBackgroundResource(R.drawable.rankingtop2);
            } else if (helper.getAdapterPosition() == 2) {
                tv_position.setText("");
                tv_position.setBackgroundResource(R.drawable.rankingtop3);
            } else {
                // The int sum is formed before string concatenation, so adapter position 3 shows
                // 4, not 31.
                tv_position.setText(helper.getAdapterPosition() + 1 + "");
                tv_position.setBackgroundColor(Color.WHITE);
            }
            // Mask the middle four digits of an 11-digit phone number
            if (item.getChauffeurPhone().length() == 11) {
                // For 12345678901, characters 0 to 2 and 7 to 10 are kept, giving 123****8901.
                // Numbers of any other length are shown unmasked.
                helper.<TextView>getView(R.id.tv_phone).setText(item.getChauffeurPhone().substring(0, 3) + "****" + item.getChauffeurPhone().substring(7, 11));
            } else {
                helper.<TextView>getView(R.id.tv_phone).setText(item.getChauffeurPhone());
            }

            helper.<TextView>getView(R.id.tv_name).setText(item.getChauffeurName());
            // kmNumber is shown as it is, with a kilometre suffix.
            helper.<TextView>getView(R.id.tv_ordernumber).setText(item.getKmNumber() + "公里");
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
        id_title.setTitle("里程排行榜");
        // Inflating against rv_list's parent with attach set to false gives the empty view proper
        // layout params without adding it to the hierarchy. The adapter places it instead.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_list.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setHasFixedSize(true);
        // The divider thickness is scaled by AutoUtils, and the divider is drawn in the main
        // background colour.
        rv_list.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(2), getResources().getColor(R.color.main_bg)));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        getMileRanking();
    }


    public void getMileRanking() {
        showLoading();
        new RequestBean(UrlConstant.GET_RANKING_MILE, 2000)

                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // Only status 1 with a parsable result updates the screen. Other statuses
                        // and errors just dismiss the loading indicator, leaving the list and
                        // header as they were and showing the user no message.
                        if (responseBean.getStatus() == 1) {
                            mileRankingBean = GsonUtils.fromJson(responseBean.getResult(), MileRankingBean.class);
                            if (mileRankingBean != null) {

                                adapter.setNewData(mileRankingBean.getMileageRankingList());

                                tv_name.setText(mileRankingBean.getChauffeurName());
                                // A null ranking means the driver is not on the board. With
                                // ranking 5 and kmNumber 120, the remark reads 恭喜您,排行第5, followed
                                // by 总共行驶了120公里 on a second line.
                                if (mileRankingBean.getRanking() != null) {
                                    tv_remark.setText("恭喜您,排行第" + mileRankingBean.getRanking() + ",\n总共行驶了" + mileRankingBean.getKmNumber() + "公里");
                                } else {
                                    tv_remark.setText("您还未上榜， \n执行任务才能上榜哦");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                    }
                })
                .request();
    }
}
