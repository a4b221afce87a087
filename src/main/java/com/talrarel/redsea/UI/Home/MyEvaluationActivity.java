/*
 * Shows the signed-in user's evaluation page. The header holds an avatar, a name, a phone number
 * and an overall score drawn as up to five lit stars, and below it is a list of per-order
 * evaluations for one year-month. init fills the header from MMKV values, sets up the list with
 * its adapter and empty view, then loads the current month through getPingJia. Tapping the year
 * view opens a year-month picker; the pick relabels the header and calls getPingJia again.
 * getPingJia posts the month to the evaluation endpoint and, on status 1, replaces the adapter's
 * rows, which convert draws with stars and up to four pictures.
 */
package com.talrarel.redsea.UI.Home;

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
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.IncomeDetailBean;
import com.talrarel.redsea.Base.bean.PingJiaBean;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEvaluationActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.iv_header)
    GlideImageView iv_header;

    @BindView(R.id.rv_pingjialist)
    RecyclerView rv_pingjialist;

    @BindView(R.id.tv_yearandmonth)
    TextView tv_yearandmonth;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_allscore)
    TextView tv_allscore;
    @BindView(R.id.iv_star1)
    ImageView iv_star1;
    @BindView(R.id.iv_star2)
    ImageView iv_star2;
    @BindView(R.id.iv_star3)
    ImageView iv_star3;
    @BindView(R.id.iv_star4)
    ImageView iv_star4;
    @BindView(R.id.iv_star5)
    ImageView iv_star5;

    private LinearLayout mEmptyView;
    IncomeDetailBean incomeDetailBean;
    int score;


    /**
     * Opens a year-month wheel; a pick both rewrites the visible month label and reloads the list,
     * so label and rows come from the same choice.
     */
    @OnClick(R.id.tv_year)
    public void tv_year(){
        DatePicker picker = new DatePicker(this);
        picker.setBodyWidth(240);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // year and month only
        wheelLayout.setDateMode(1);
        wheelLayout.setDateLabel("年", "月", "");
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The month is zero-padded so the query is always a six-character yyyyMM string:
                // month 3 gives the suffix 03 and month 11 gives 11, the same form init gets from
                // DateUtil.
                if(month<10){
                    tv_yearandmonth.setText(year+"年0"+month+"月");
                    getPingJia(year+"0"+month);
                }else{
                    tv_yearandmonth.setText(year+"年"+month+"月");
                    getPingJia(year+""+month);
                }
            }
        });
        // Selectable years run from five years before the current one up to the current year, with
        // today as the initially selected date.
        wheelLayout.setRange(DateEntity.yearOnFuture(-5), DateEntity.yearOnFuture(0), DateEntity.today());
        picker.show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myevaluation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The overall score lights one yellow star per 20 points, so 65 lights three and 100 or
        // more lights all five; each independent if adds one more star, and stars below the
        // thresholds keep the layout's image.
        score = MMKVUtil.getInt("score");
        tv_allscore.setText(""+score);
        if(score>=20){
            iv_star1.setImageResource(R.drawable.bigstar_yellow);
        }if(score>=40){
            iv_star2.setImageResource(R.drawable.bigstar_yellow);
        }if(score>=60){
            iv_star3.setImageResource(R.drawable.bigstar_yellow);
        }if(score>=80){
            iv_star4.setImageResource(R.drawable.bigstar_yellow);
        }if(score>=100){
            iv_star5.setImageResource(R.drawable.bigstar_yellow);
        }
        // currentmonth must be at least six characters, four for the year and two for the month,
        // or the substring calls throw; the same string is later sent as the month parameter.
        currentmonth = DateUtil.getCurrentYearandMonth();
        tv_yearandmonth.setText(currentmonth.substring(0,4)+"年"+currentmonth.substring(4,6)+"月");
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Inflated against the list's parent only for layout parameters and not attached; the
        // adapter shows it in place of rows whenever it has no data.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_pingjialist.getParent(), false);
        TextView textView = mEmptyView.findViewById(R.id.tv_tip);
        textView.setText("暂无记录");
        rv_pingjialist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_pingjialist.setHasFixedSize(true);
        rv_pingjialist.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
        rv_pingjialist.setItemAnimator(new DefaultItemAnimator());
        // adapter is a field initialized when the activity is constructed, before any lifecycle
        // method runs, so it already exists here although it is declared further down.
        rv_pingjialist.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        iv_header.loadCircle(MMKVUtil.getString("headimgurl"), R.drawable.default_head);
        tv_name.setText(MMKVUtil.getString("name"));
        tv_phone.setText(MMKVUtil.getString("phone"));
        // The first load uses the same month just written into the label.
        getPingJia(currentmonth);
    }

    /**
     * Sent as pageNo and never changed in this class, so every request asks for page 1.
     */
    int page = 1;
    /**
     * init overwrites this before the only call that passes it, so the initial value is never
     * sent.
     */
    String currentmonth = "2022";

    /**
     * Takes a yyyyMM string, shows the loading indicator and posts month, page and a count of 100
     * as a JSON body; both callbacks dismiss the indicator. Only status 1 changes the list; any
     * other status or an error leaves the previous rows on screen.
     */
    public void getPingJia(String month) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("month", month);
        params.put("pageNo", page);
        params.put("pageNum", 100);
        String json = JsonUtil.toJSONString(params);
        new RequestBean(UrlConstant.POST_MYEVALUATION, 2001)
                .setBodyContent(json)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            // The old list is emptied, the field is pointed at a fresh list parsed
                            // from the result array, and setNewData hands that new list to the
                            // adapter.
                            pingJiaBeanList.clear();
                            pingJiaBeanList = GsonUtils.fromJsonArray(responseBean.getResult(), PingJiaBean.class);
                            adapter.setNewData(pingJiaBeanList);
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                    }
                }).request();
    }

    List<PingJiaBean> pingJiaBeanList = new ArrayList<>();
    BaseQuickAdapter<PingJiaBean, BaseViewHolder> adapter = new BaseQuickAdapter<PingJiaBean, BaseViewHolder>(R.layout.item_pingjia, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row view is scaled by AutoUtils once when its holder is created, so rebinding a
            // recycled row does not scale it again.
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, PingJiaBean item) {
            ((TextView) helper.getView(R.id.tv_orderid)).setText("订单号："+item.getOrderCode());
            ((TextView) helper.getView(R.id.tv_content)).setText(""+item.getRemark());
            ((TextView) helper.getView(R.id.tv_time)).setText(DateUtil.getDateTime5(item.getCreateTime()));
            // Item scores use a 10-point scale: each 2 points lights one star, so 7 lights three.
            // All five stars are grayed first, as the pictures are hidden below, so a recycled
            // holder does not keep a previous item's stars.
            ((ImageView) helper.getView(R.id.iv_star1)).setImageResource(R.drawable.bigstar_gray);
            ((ImageView) helper.getView(R.id.iv_star2)).setImageResource(R.drawable.bigstar_gray);
            ((ImageView) helper.getView(R.id.iv_star3)).setImageResource(R.drawable.bigstar_gray);
            ((ImageView) helper.getView(R.id.iv_star4)).setImageResource(R.drawable.bigstar_gray);
            ((ImageView) helper.getView(R.id.iv_star5)).setImageResource(R.drawable.bigstar_gray);
            // A null satisfaction score leaves all five stars gray.
            if(item.getOutcomeSatisfactionScore()!=null){
                if(item.getOutcomeSatisfactionScore()>=2){
                    ((ImageView) helper.getView(R.id.iv_star1)).setImageResource(R.drawable.bigstar_yellow);
                }if(item.getOutcomeSatisfactionScore()>=4){
                    ((ImageView) helper.getView(R.id.iv_star2)).setImageResource(R.drawable.bigstar_yellow);
                }if(item.getOutcomeSatisfactionScore()>=6){
                    ((ImageView) helper.getView(R.id.iv_star3)).setImageResource(R.drawable.bigstar_yellow);
                }if(item.getOutcomeSatisfactionScore()>=8){
                    ((ImageView) helper.getView(R.id.iv_star4)).setImageResource(R.drawable.bigstar_yellow);
                }if(item.getOutcomeSatisfactionScore()>=10){
                    ((ImageView) helper.getView(R.id.iv_star5)).setImageResource(R.drawable.bigstar_yellow);
                }
            }
            // All four picture slots are hidden first so a recycled row shows none of a previous
            // item's pictures. One slot is then shown per attachment in list order: three
            // attachments show slots 1 to 3 and leave slot 4 hidden, and a fifth or later
            // attachment has no slot.
            helper.getView(R.id.iv_picture1).setVisibility(View.GONE);
            helper.getView(R.id.iv_picture2).setVisibility(View.GONE);
            helper.getView(R.id.iv_picture3).setVisibility(View.GONE);
            helper.getView(R.id.iv_picture4).setVisibility(View.GONE);
            if(item.getAccessoryList()!=null){
                if(item.getAccessoryList().size()>0){
                    helper.getView(R.id.iv_picture1).setVisibility(View.VISIBLE);
                    ((GlideImageView) helper.getView(R.id.iv_picture1)).load(item.getAccessoryList().get(0), R.drawable.default_head);
                }if(item.getAccessoryList().size()>1){
                    helper.getView(R.id.iv_picture2).setVisibility(View.VISIBLE);
                    ((GlideImageView) helper.getView(R.id.iv_picture2)).load(item.getAccessoryList().get(1), R.drawable.default_head);
                }if(item.getAccessoryList().size()>2){
                    helper.getView(R.id.iv_picture3).setVisibility(View.VISIBLE);
                    ((GlideImageView) helper.getView(R.id.iv_picture3)).load(item.getAccessoryList().get(2), R.drawable.default_head);
                }if(item.getAccessoryList().size()>3){
                    helper.getView(R.id.iv_picture4).setVisibility(View.VISIBLE);
                    ((GlideImageView) helper.getView(R.id.iv_picture4)).load(item.getAccessoryList().get(3), R.drawable.default_head);
                }
            }

        }
    };


}
