/*
 * Shows the user's current score and, for a chosen year, a list of months that each expand into
 * that month's score entries. init sets the label to the current year, builds the month list, and
 * calls getScoreList, which posts the year and refills two parallel lists from the response.
 * monthlistdata holds the month strings and detaildata holds the matching detail blocks, and the
 * outer adapter's convert reads detaildata at the same position, so both lists must stay in the
 * same order and size. Picking a year in the OptionPicker routes through onOptionPicked back into
 * getScoreList.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.Score;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyScoreActivity extends BaseActivity implements OnOptionPickedListener {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_monthlist)
    RecyclerView rv_monthlist;
    @BindView(R.id.tv_currentscore)
    TextView tv_currentscore;

    Score score;

    /**
     * Outer month adapter. Each row gets its own inner RecyclerView and a fresh detail adapter on
     * every bind. AutoUtils.auto rescales each newly created row.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_month_score, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            // A six-character month such as "202203" is split into year and month and shown as
            // "2022年03月". Any other length is shown unchanged.
            if (item.length() == 6) {
                ((TextView) helper.getView(R.id.tv_month)).setText(item.substring(0, 4) + "年" + item.substring(4, 6) + "月");
            } else {
                ((TextView) helper.getView(R.id.tv_month)).setText(item);
            }
            BaseQuickAdapter<Score.MonthDetailListBean.DetailListBean, BaseViewHolder> detailadapter = new BaseQuickAdapter<Score.MonthDetailListBean.DetailListBean, BaseViewHolder>(R.layout.item_myscore, null) {
                @Override
                public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
                    AutoUtils.auto(baseViewHolder.itemView);
                    return baseViewHolder;
                }

                @Override
                protected void convert(BaseViewHolder helper, Score.MonthDetailListBean.DetailListBean item) {
                    ((TextView) helper.getView(R.id.tv_time)).setText(DateUtil.getDateTime2(item.getCreateTime().longValue()));
                    ((TextView) helper.getView(R.id.tv_title)).setText(item.getTypeName());
                    ((TextView) helper.getView(R.id.tv_reason)).setText(item.getReason());
                }
            };

            RecyclerView recyclerView = helper.getView(R.id.rv_scorelist);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            // Row holders are recycled and convert runs on every rebind, so the divider is added
            // only when none is present. Without this check, dividers would stack on each reuse.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(detailadapter);

            // Takes the detail list from detaildata at this row's adapter position, which matches
            // the month text only because onSuccess fills both lists from the same monthDetailList
            // in the same order.
            detailadapter.setNewData(detaildata.get(helper.getAdapterPosition()).getDetailList());

            helper.getView(R.id.ll_month).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown reports whether the inner list is actually visible, so each tap
                    // toggles between collapsed (down arrow) and expanded (up arrow).
                    if (recyclerView.isShown()) {
                        ((ImageView) helper.getView(R.id.iv_detail)).setImageResource(R.drawable.down_arrow_gray);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        ((ImageView) helper.getView(R.id.iv_detail)).setImageResource(R.drawable.up_arrow_gray);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });

            // On each bind the first month starts expanded and every other month starts collapsed
            // with a down arrow, so a row's toggle state is reset whenever it is rebound.
            if (helper.getAdapterPosition() == 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) helper.getView(R.id.iv_detail)).setImageResource(R.drawable.down_arrow_gray);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

    List<String> monthlistdata = new ArrayList<>();
    List<Score.MonthDetailListBean> detaildata = new ArrayList<>();

    int page = 1;
    /**
     * Replaced in init by the current year before any request is made.
     */
    String currentyear = "2022";

    private LinearLayout mEmptyView;

    @BindView(R.id.tv_year)
    TextView tv_year;

    @OnClick(R.id.ll_year)
    public void ll_year() {
        // Offers five years, ending with the current one. If the current year is Y, the options
        // are Y-4 to Y, and default position 4 preselects Y.
        List<String> data = new ArrayList<>();
        data.add((Integer.parseInt(DateUtil.getCurrentYear())-4)+"");
        data.add((Integer.parseInt(DateUtil.getCurrentYear())-3)+"");
        data.add((Integer.parseInt(DateUtil.getCurrentYear())-2)+"");
        data.add((Integer.parseInt(DateUtil.getCurrentYear())-1)+"");
        data.add((Integer.parseInt(DateUtil.getCurrentYear())+0)+"");
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("请选择年份");
        picker.setBodyWidth(140);
        picker.setData(data);
        picker.setDefaultPosition(4);
        picker.setOnOptionPickedListener(this);
        picker.show();
    }

    @Override
    public void onOptionPicked(int index, Object item) {
        // The label is updated right away, before the response arrives. The item is cast to String
        // because the picker was given String entries.
        currentyear = (String) item;
        getScoreList(currentyear);
        tv_year.setText(currentyear + "年");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myscore;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        currentyear = DateUtil.getCurrentYear();
        tv_year.setText( currentyear+ "年");

        // The empty view is inflated against the list's parent for layout parameters but not
        // attached. The adapter shows it when the month list is empty.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_monthlist.getParent(), false);
        ((TextView) mEmptyView.findViewById(R.id.tv_tip)).setText("暂无记录");
        rv_monthlist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_monthlist.setHasFixedSize(true);
        rv_monthlist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
        rv_monthlist.setItemAnimator(new DefaultItemAnimator());
        rv_monthlist.setAdapter(adapter);
        // onSuccess later refills monthlistdata in place and calls notifyDataSetChanged, instead
        // of calling setNewData again.
        adapter.setNewData(monthlistdata);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        getScoreList(currentyear);
    }


    /**
     * Requests page 1 with a page size of 100 for the given year. Every call shows the loading
     * indicator, and both callbacks dismiss it.
     */
    public void getScoreList(String year) {

        showLoading();

        HashMap map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageNum", 100);
        map.put("year", year);
        String content = JsonUtil.toJSONString(map);
        RequestBean request = new RequestBean(UrlConstant.POST_SCORE, 2000);
        request.setBodyContent(content).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissLoading();
                score = GsonUtils.fromJson(response.getResult(), Score.class);
                // If the result cannot be parsed, the method returns early, and the score and
                // months from the previous load stay on screen.
                if (score == null) {
                    return;
                }
                tv_currentscore.setText(score.getScore() + "");
                // Both lists are cleared and refilled together so the outer adapter's position
                // lookup into detaildata stays aligned with the month strings.
                monthlistdata.clear();
                for (int i = 0; i < score.getMonthDetailList().size(); i++) {
                    monthlistdata.add(score.getMonthDetailList().get(i).getMonth());
                }
                detaildata.clear();
                detaildata.addAll(score.getMonthDetailList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ResponseBean error) {
                dismissLoading();
            }
        }).request();
    }
}
