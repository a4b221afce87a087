/*
 * Summary leaderboard screen that shows the top three drivers of two rankings, order count and
 * mileage, each with name, value and head image. init gathers the bound views into parallel lists
 * indexed by podium slot and then fetches the ranking once. The success callback writes each
 * server entry into the slot with the same index. Two click targets open the full order and
 * mileage screens.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.RankingBean;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_nameordertop1)
    TextView tv_nameordertop1;
    @BindView(R.id.tv_nameordertop2)
    TextView tv_nameordertop2;
    @BindView(R.id.tv_nameordertop3)
    TextView tv_nameordertop3;
    @BindView(R.id.tv_valueordertop1)
    TextView tv_valueordertop1;
    @BindView(R.id.tv_valueordertop2)
    TextView tv_valueordertop2;
    @BindView(R.id.tv_valueordertop3)
    TextView tv_valueordertop3;
    @BindView(R.id.tv_namemiletop1)
    TextView tv_namemiletop1;
    @BindView(R.id.tv_namemiletop2)
    TextView tv_namemiletop2;
    @BindView(R.id.tv_namemiletop3)
    TextView tv_namemiletop3;
    @BindView(R.id.tv_valuemiletop1)
    TextView tv_valuemiletop1;
    @BindView(R.id.tv_valuemiletop2)
    TextView tv_valuemiletop2;
    @BindView(R.id.tv_valuemiletop3)
    TextView tv_valuemiletop3;
    @BindView(R.id.iv_headerordertop1)
    GlideImageView iv_headerordertop1;
    @BindView(R.id.iv_headerordertop2)
    GlideImageView iv_headerordertop2;
    @BindView(R.id.iv_headerordertop3)
    GlideImageView iv_headerordertop3;
    @BindView(R.id.iv_headermiletop1)
    GlideImageView iv_headermiletop1;
    @BindView(R.id.iv_headermiletop2)
    GlideImageView iv_headermiletop2;
    @BindView(R.id.iv_headermiletop3)
    GlideImageView iv_headermiletop3;

    /**
     * These six lists form two groups of three parallel lists; index i in a group's name, value
     * and header lists must refer to the same podium slot, so the lists must keep the same length
     * and order.
     */
    List<TextView> ordernamelist = new ArrayList<>();
    List<TextView> ordervaluelist = new ArrayList<>();
    List<GlideImageView> orderheaderlist = new ArrayList<>();
    List<TextView> milenamelist = new ArrayList<>();
    List<TextView> milevaluelist = new ArrayList<>();
    List<GlideImageView> mileheaderlist = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_rankinglist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Adding order fixes the slot: index 0 is top1, 1 is top2, 2 is top3, and the same holds
        // for every list.
        ordernamelist.add(tv_nameordertop1);
        ordernamelist.add(tv_nameordertop2);
        ordernamelist.add(tv_nameordertop3);
        ordervaluelist.add(tv_valueordertop1);
        ordervaluelist.add(tv_valueordertop2);
        ordervaluelist.add(tv_valueordertop3);
        orderheaderlist.add(iv_headerordertop1);
        orderheaderlist.add(iv_headerordertop2);
        orderheaderlist.add(iv_headerordertop3);
        milenamelist.add(tv_namemiletop1);
        milenamelist.add(tv_namemiletop2);
        milenamelist.add(tv_namemiletop3);
        milevaluelist.add(tv_valuemiletop1);
        milevaluelist.add(tv_valuemiletop2);
        milevaluelist.add(tv_valuemiletop3);
        mileheaderlist.add(iv_headermiletop1);
        mileheaderlist.add(iv_headermiletop2);
        mileheaderlist.add(iv_headermiletop3);
        // The fetch runs only after every list is filled, because the callback indexes them and
        // would otherwise stop at a size of zero.
        getRanking();
    }

    @OnClick(R.id.tv_seemoreorder)
    public void tv_seemoreorder() {
        // Opens the full order-count ranking screen.
        startActivity(RankOrderActivity.class);
    }

    @OnClick(R.id.tv_seemoremile)
    public void tv_seemoremile() {
        // Opens the full mileage ranking screen.
        startActivity(RankMileActivity.class);
    }

    public void getRanking() {
        // onSuccess and onError both call dismissLoading, so the indicator is closed on either
        // outcome.
        showLoading();
        RequestBean requestBean = new RequestBean(UrlConstant.GET_RANKING, 2000);
        requestBean.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Only status 1 is used; any other status, or a result that parses to null, leaves
                // every slot with the text the layout shows.
                if (responseBean.getStatus() == 1) {
                    RankingBean rankingBean = GsonUtils.fromJson(responseBean.getResult(), RankingBean.class);
                    if (rankingBean != null) {
                        // Entry i of the server list fills slot i, so the server's order decides
                        // the podium. Entries past the third are not shown, slots past the list's
                        // size keep what the layout shows, and a null list leaves that whole side
                        // untouched.
                        if (rankingBean.getOrderRankingList() != null)
                            for (int i = 0; i < rankingBean.getOrderRankingList().size() && i < ordernamelist.size(); i++) {
                                // With 2 entries, i runs 0 and 1; with 5 entries, the name list's
                                // size of 3 stops the loop after i is 2.
                                ordernamelist.get(i).setText(rankingBean.getOrderRankingList().get(i).getChauffeurName());
                                // The order count gets a unit suffix appended after the number.
                                ordervaluelist.get(i).setText(rankingBean.getOrderRankingList().get(i).getOrderNumber() + "单");
                                // The head image is loaded cropped to a circle, with the default
                                // head drawable passed as the fallback resource.
                                orderheaderlist.get(i).loadCircle(rankingBean.getOrderRankingList().get(i).getChauffeurHeadImg(), R.drawable.default_head);
                            }
                        if (rankingBean.getMileageRankingList() != null)
                            for (int i = 0; i < rankingBean.getMileageRankingList().size() && i < milenamelist.size(); i++) {
                                milenamelist.get(i).setText(rankingBean.getMileageRankingList().get(i).getChauffeurName());
                                // The mileage value is shown with a "km" suffix.
                                milevaluelist.get(i).setText(rankingBean.getMileageRankingList().get(i).getKmNumber() + "km");
                                mileheaderlist.get(i).loadCircle(rankingBean.getMileageRankingList().get(i).getChauffeurHeadImg(), R.drawable.default_head);
                            }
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
