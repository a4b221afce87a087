/*
 * Shows one month's income records. The month is chosen when the screen opens (current or previous
 * month, from an intent extra) and can be changed later with a year-month wheel picker. Each
 * choice reaches getIncomeDetail as a yyyyMM string. That method posts a JSON body to the income
 * detail endpoint and, on success, parses the result into an IncomeDetailBean, fills the total
 * labels and passes the record list to the adapter. The adapter draws one row per record, or the
 * empty view when there are none.
 */
package com.talrarel.redsea.UI.Home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.talrarel.redsea.Base.bean.IncomeDetailBean;
import com.talrarel.redsea.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;

public class InComeDetailActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.rv_incomedetail)
    RecyclerView rv_incomedetail;
    /**
     * Inflated in init and set as the adapter's empty view, with a fixed tip text. It appears
     * whenever the loaded list has no rows.
     */
    private LinearLayout mEmptyView;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_yearandmonth)
    TextView tv_yearandmonth;
    @BindView(R.id.tv_allincome)
    TextView tv_allincome;
    @BindView(R.id.tv_alldeposit)
    TextView tv_alldeposit;
    @BindView(R.id.tv_monthincome)
    TextView tv_monthincome;
    /**
     * The adapter starts with no data. getIncomeDetail fills it through setNewData, and each call
     * replaces the whole list.
     */
    BaseQuickAdapter<IncomeDetailBean.MoneyDetailListBean, BaseViewHolder> adapter = new BaseQuickAdapter<IncomeDetailBean.MoneyDetailListBean, BaseViewHolder>(R.layout.item_incomedetail, null) {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Each new row is rescaled by AutoUtils as soon as its holder is created, so this runs
            // once per holder rather than on every bind.
            AutoUtils.auto(baseViewHolder.itemView);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, IncomeDetailBean.MoneyDetailListBean item) {
            TextView tv_typename = helper.getView(R.id.tv_typename);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView tv_time = helper.getView(R.id.tv_time);
            tv_typename.setText(item.getTypeName());
            // The amount is turned into text by concatenation. This way setText always receives a
            // CharSequence, never an int that it would read as a resource id.
            tv_money.setText(""+item.getMoney());
            tv_time.setText(DateUtil.getDateTime5(item.getIncomeTime()));
        }
    };
    int page = 1;
    /**
     * The month for the first request, in yyyyMM form. Both branches in init overwrite this
     * starting value before it is used.
     */
    String currentmonth = "2022";
    /**
     * Read from the intent extra in init. true, which is also the default when the extra is
     * absent, selects the current month; false selects the month before.
     */
    boolean currentmonthflag = true;
    IncomeDetailBean incomeDetailBean;

    /**
     * Opens a year-month wheel picker limited to the last five years up to today. Picking a date
     * reloads the data for that month and updates both date labels.
     */
    @OnClick({R.id.tv_year})
    public void tv_year() {
        DatePicker picker = new DatePicker(this);
        picker.setBodyWidth(240);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // year and month only
        wheelLayout.setDateMode(1);
        wheelLayout.setDateLabel("年","月","");
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                tv_year.setText(year+"年");
                // The month is padded to two digits to match the yyyyMM form used in init. For
                // example, year 2023 and month 3 give 202303, while month 11 gives 202311.
                if (month<10){
                    getIncomeDetail(year+"0"+month);
                    tv_yearandmonth.setText(year+"年0"+month+"月");
                }else {
                    getIncomeDetail(""+year+""+month);
                    tv_yearandmonth.setText(year+"年"+month+"月");
                }

            }
        });
        // The wheel runs from five years back to the current year, and today is the initial
        // selection.
        wheelLayout.setRange(DateEntity.yearOnFuture(-5), DateEntity.yearOnFuture(0), DateEntity.today());
        picker.show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_incomedetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getIntent()!=null){
            currentmonthflag = getIntent().getBooleanExtra("currentmonth",true);
        }
        if (currentmonthflag){
            currentmonth = DateUtil.getCurrentYearandMonth();
        }else {
            // previous month as yyyyMM
            currentmonth = DateUtil.getCurrentYearandMonth();
            // currentmonth must be in yyyyMM form here: the first four characters are the year and
            // the next two the month.
            int year = Integer.parseInt(currentmonth.substring(0, 4));
            int month = Integer.parseInt(currentmonth.substring(4, 6));
            // January rolls back to December of the year before, so 202401 becomes 202312. Any
            // other month just drops by one, so 202405 becomes 202404.
            if (month==1){
                year = year-1;
                month = 12;
            }else {
                month = month-1;
            }
            // The month is padded again to two digits, so that substring(4, 6) below still reads
            // the month.
            if (month<10) {
                currentmonth = year + "0" + month;
            }else {
                currentmonth = ""+year+month;
            }
        }
        // Both labels come from the final yyyyMM value. For example, 202312 gives year 2023 and
        // month 12.
        tv_year.setText(currentmonth.substring(0,4)+"年");
        tv_yearandmonth.setText(currentmonth.substring(0,4)+"年"+currentmonth.substring(4, 6)+"月");
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);

        // Inflated against the list's parent without being attached, so its layout params come
        // from that parent while the adapter decides when to show it.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty,
                (ViewGroup) rv_incomedetail.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");


        rv_incomedetail.setLayoutManager(new LinearLayoutManager(mContext));
        rv_incomedetail.setHasFixedSize(true);
        rv_incomedetail.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(3), getResources().getColor(R.color.main_bg)));
        rv_incomedetail.setItemAnimator(new DefaultItemAnimator());
        rv_incomedetail.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // First load, for the month worked out above.
        getIncomeDetail(currentmonth);

    }

    /**
     * Loads one month's income; month must be in yyyyMM form. Each call sends pageNo 1 with
     * pageNum 1000 and the given month, so the whole month is requested at once and nothing more
     * is loaded on scroll.
     */
    public void getIncomeDetail(String month){
        showLoading();
        HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("pageNo", 1);
        objectObjectHashMap.put("pageNum", 1000);
        objectObjectHashMap.put("month", month);

        String uploadJsonString = JsonUtil.toJSONString(objectObjectHashMap);
        new RequestBean(UrlConstant.POST_INCOMEDETAIL, 2000).setBodyContent(uploadJsonString).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // If parsing yields null, the method returns here and the labels and list keep
                // whatever the previous month showed.
                incomeDetailBean = GsonUtils.fromJson(responseBean.getResult(), IncomeDetailBean.class);
                if (incomeDetailBean==null) return;
                tv_allincome.setText(""+incomeDetailBean.getYearMoney());
                tv_alldeposit.setText(""+incomeDetailBean.getYearCashPledge());
                tv_monthincome.setText("￥"+incomeDetailBean.getMonthMoney());
                // Replaces the rows. An empty list makes the adapter show mEmptyView.
                adapter.setNewData(incomeDetailBean.getMoneyDetailList());
            }

            @Override
            public void onError(ResponseBean responseBean) {
                dismissLoading();
                // On failure, the server's message is shown and the data already on screen stays.
                showToast(responseBean.getMessage());
            }
        }).request();
    }

}
