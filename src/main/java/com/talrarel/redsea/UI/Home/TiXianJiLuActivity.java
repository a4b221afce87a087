/*
 * Lists the withdrawal records for one year-month. On start, init() reads the current year-month,
 * fills the two header labels, builds the list and its empty view, and requests that month's
 * records; picking another month in the date picker repeats the request. Each request posts JSON
 * with a page number, a page size of 100 and the month's first and last moments; on success the
 * callback writes the total and replaces the adapter's data. Rows look up their label and icon in
 * typelist and drawablelist at index type - 1.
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
import com.talrarel.redsea.Base.bean.TiXianRecordBean;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiXianJiLuActivity extends BaseActivity {


    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.rv_tixianrecord)
    RecyclerView rv_tixianrecord;

    @BindView(R.id.tv_year)
    TextView tv_year;

    @BindView(R.id.tv_yearandmonth)
    TextView tv_yearandmonth;

    @BindView(R.id.tv_allmoney)
    TextView tv_allmoney;

    @BindView(R.id.tv_monthincome)
    TextView tv_monthincome;
    //当前月份
    String currentmonth = "2022";

    /**
     * Holds the most recently parsed response and is replaced on each successful request.
     */
    TiXianRecordBean allTiXianRecordBean;

    TiXianRecordBean tiXianRecordBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tixianjilu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The substrings expect year digits at 0-4 and month digits at 5-7, so a value like
        // "2022-03" shows "2022年" and "2022年03月".
        currentmonth = DateUtil.getCurrentYearandMonth2();
        tv_year.setText(currentmonth.substring(0, 4) + "年");
        tv_yearandmonth.setText(currentmonth.substring(0, 4) + "年" + currentmonth.substring(5, 7) + "月");
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // initEmpty() must run before initRecycleView(), because that method passes mEmptyView to
        // the adapter.
        initEmpty();
        initRecycleView();
        // The labels and icons are added in type order: index 0 is type 1, 1 is type 2 and 2 is
        // type 3. Rows are bound only after data arrives, so filling the lists after the adapter
        // is set still works.
        typelist.add("银行账号提现");
        typelist.add("支付宝提现");
        typelist.add("微信收款码提现");
        drawablelist.add(R.drawable.blank);
        drawablelist.add(R.drawable.alipay);
        drawablelist.add(R.drawable.wechat);
        getTiXianRecord(currentmonth, page);
    }

    private LinearLayout mEmptyView;

    private void initEmpty() {
        // Passing the parent without attaching gives the view that parent's layout params, while
        // the adapter decides where it is placed.
        mEmptyView = (LinearLayout) (mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty,
                (ViewGroup) rv_tixianrecord.getParent(), false));
        TextView textView = mEmptyView.findViewById(R.id.tv_tip);
        textView.setText("暂无记录");
    }

    /**
     * Starts with null data, so the list is empty until the first response arrives.
     */
    BaseQuickAdapter<TiXianRecordBean.MoneyDetailListBean, BaseViewHolder> adapter = new BaseQuickAdapter<TiXianRecordBean.MoneyDetailListBean, BaseViewHolder>(R.layout.item_tixianjilu, null) {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Applies AutoUtils scaling to each new row view before it is returned.
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        // item.getType() must be 1 to 3 to index typelist and drawablelist. The created time is
        // formatted with DateUtil.getDateTime5.
        @Override
        protected void convert(BaseViewHolder helper, TiXianRecordBean.MoneyDetailListBean item) {
            ((TextView) helper.getView(R.id.tv_typename)).setText(typelist.get(item.getType() - 1));
            ((ImageView) helper.getView(R.id.iv_type)).setImageResource(drawablelist.get(item.getType() - 1));
            ((TextView) helper.getView(R.id.tv_time)).setText(DateUtil.getDateTime5(item.getCreateTime()));
            // Only statuses 0 and 1 show a status text; any other status clears what a recycled
            // holder showed before.
            if (item.getStatus()==0) {
                ((TextView) helper.getView(R.id.tv_status)).setText( "审核中");
            } else if (item.getStatus()==1) {
                ((TextView) helper.getView(R.id.tv_status)).setText("" + item.getMoney());
            } else {
                ((TextView) helper.getView(R.id.tv_status)).setText("");
            }

        }
    };

    /**
     * The divider is AutoUtils.getPercentHeightSize(3) thick in the main_bg colour.
     */
    private void initRecycleView() {
        rv_tixianrecord.setLayoutManager(new LinearLayoutManager(mContext));
        rv_tixianrecord.setHasFixedSize(true);
        rv_tixianrecord.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
        rv_tixianrecord.setItemAnimator(new DefaultItemAnimator());
        rv_tixianrecord.setAdapter(adapter);
        // The adapter shows mEmptyView whenever its data is null or empty, which covers both the
        // null-list and null-result branches below.
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    /**
     * The request always sends page 1: nothing here advances it, and the picker resets it to 1.
     */
    int page = 1;

    /**
     * month is "yyyy-MM". For "2022-03", beginTime is "2022-03-01 00:00:00", and endTime is
     * "2022-03-31 23:59:59" if DateUtil.getDaysOfCurMonth gives 31. The page parameter shadows the
     * field of the same name.
     */
    public void getTiXianRecord(String month, int page) {
        // Each path through the callback calls dismissLoading(), so the spinner closes on success,
        // failure and error.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        // A page size of 100 caps how many records one month can show, because only the first page
        // is fetched.
        map.put("pageNum", 100);
        map.put("beginTime", month+"-01"+" 00:00:00");
        map.put("endTime", month +"-"+DateUtil.getDaysOfCurMonth(month)+" 23:59:59");
        String phoneJson = JsonUtil.toJSONString(map);
        new RequestBean(UrlConstant.POST_WITHDRAW_RECORD, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Status 1 means data was returned and status 0 shows the server message; any
                // other status only closes the spinner.
                if (responseBean.getStatus() == 1) {
                    allTiXianRecordBean = GsonUtils.fromJson(responseBean.getResult(), TiXianRecordBean.class);
                    // A null result clears the previous month's total and list.
                    if (allTiXianRecordBean == null) {
                        tv_allmoney.setText("");
                        adapter.setNewData(null);
                        showToast("暂无数据");
                        return;
                    }
                    // The total comes from the response itself, not from summing the rows.
                    tv_allmoney.setText(allTiXianRecordBean.getTotalMoney() + "");
                    // A null or empty list shows mEmptyView.
                    if (allTiXianRecordBean.getMoneyDetailList() != null) {
                        adapter.setNewData(allTiXianRecordBean.getMoneyDetailList());
                    } else {
                        adapter.setNewData(null);
                        showToast("暂无数据");
                    }
                } else if (responseBean.getStatus() == 0) {
                    toast(responseBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                // On a transport or server error the old total and rows stay on screen.
                dismissLoading();
                showToast(responseBean.getMessage());
            }
        }).request();
    }

    /**
     * Index i holds the label for record type i + 1. drawablelist uses the same order for the icon
     * resource ids.
     */
    List<String> typelist = new ArrayList<>();
    List<Integer> drawablelist = new ArrayList<>();

    /**
     * 选择年月
     */
    @OnClick({R.id.tv_year})
    public void tv_year() {
        // Each tap builds a new picker with a body width of 240.
        DatePicker picker = new DatePicker(this);
        picker.setBodyWidth(240);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // year and month only
        wheelLayout.setDateMode(1);
        wheelLayout.setDateLabel("年", "月", "");
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                //选中的年月 yyyy-mm
                tv_year.setText(year + "年");
                // Resets paging so a new month starts from its first page.
                page = 1;
                // Pads single-digit months so the request keeps the "yyyy-MM" shape that init()
                // uses. For example, 3 becomes "2022-03" and sends beginTime "2022-03-01
                // 00:00:00".
                if (month < 10) {
                    tv_yearandmonth.setText(year + "年" + "0" + month + "月");
                    getTiXianRecord(year + "-" + "0" + month, page);
                } else {
                    tv_yearandmonth.setText(year + "年" + month + "月");
                    getTiXianRecord(year + "-" + month, page);
                }
            }
        });
        // Allows years from five before the current one up to the current year, with today
        // preselected. The range must be set before show().
        wheelLayout.setRange(DateEntity.yearOnFuture(-5), DateEntity.yearOnFuture(0), DateEntity.today());
        picker.show();
    }

}
