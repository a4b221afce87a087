/*
 * Lets the user edit a filter for an order list and hands it back to the caller as result extras.
 * init() fills the form from incoming extras that use the same names, then loads the car models.
 * Their ids and names are kept in two parallel lists behind the spinner. Dates are held as epoch
 * milliseconds, where 0 means no bound. pickDate() sets one bound, reset() clears everything, and
 * confirm() writes every field into the result and finishes.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.CarBean;
import com.talrarel.redsea.R;

import org.angmarch.views.NiceSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Filter of the my-orders list: car model, name, address, remark and a created-time range,
 * returned as extras. Model id "0" stands for every model; 重置 empties every field.
 */
public class SelectOrderActivity extends BaseActivity {
    NiceSpinner sp_cartype;
    EditText et_name, et_address, et_remark;
    TextView tv_begintime, tv_endtime;
    /**
     * Runs parallel to carNameList, so the same index always means the same model. Both lists are
     * empty until the car list arrives; after that, index 0 is the "0" entry.
     */
    List<String> carIdList = new ArrayList<>();
    List<String> carNameList = new ArrayList<>();
    /**
     * Hold the start of the begin day and the last millisecond of the end day, in epoch
     * milliseconds. A value of 0 means that bound is unset.
     */
    long beginCreateTime, endCreateTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_selectorder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        CommonTitleView id_title = findViewById(R.id.id_title);
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        sp_cartype = findViewById(R.id.sp_cartype);
        et_name = findViewById(R.id.et_name);
        et_address = findViewById(R.id.et_address);
        et_remark = findViewById(R.id.et_remark);
        tv_begintime = findViewById(R.id.tv_begintime);
        tv_endtime = findViewById(R.id.tv_endtime);
        Intent intent = getIntent();
        et_name.setText(intent.getStringExtra("name"));
        et_address.setText(intent.getStringExtra("address"));
        et_remark.setText(intent.getStringExtra("remark"));
        beginCreateTime = intent.getLongExtra("beginCreateTime", 0);
        endCreateTime = intent.getLongExtra("endCreateTime", 0);
        // Only a nonzero time is shown, using the first ten characters of DateUtil's formatted
        // text. An absent extra reads as 0 and leaves the view blank.
        if (beginCreateTime != 0) {
            tv_begintime.setText(DateUtil.getDateTime2(beginCreateTime).substring(0, 10));
        }
        if (endCreateTime != 0) {
            tv_endtime.setText(DateUtil.getDateTime2(endCreateTime).substring(0, 10));
        }
        tv_begintime.setOnClickListener(v -> pickDate(true));
        tv_endtime.setOnClickListener(v -> pickDate(false));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        findViewById(R.id.tv_reset).setOnClickListener(v -> reset());
        // The previously chosen model id is passed along so the spinner can be restored once the
        // list arrives.
        getCarList(intent.getStringExtra("carModelId"));
    }

    public void getCarList(String carModelId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageNum", 1000);
        new RequestBean(UrlConstant.POST_CARLIST, 2001).setBodyContent(JsonUtil.toJSONString(map)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Both lists are rebuilt from scratch so that a repeated load cannot duplicate
                // entries, with the "0" entry always first.
                carIdList.clear();
                carNameList.clear();
                carIdList.add("0");
                carNameList.add("全部车型");
                for (CarBean carBean : GsonUtils.fromJsonArray(responseBean.getResult(), CarBean.class)) {
                    carIdList.add(carBean.getId());
                    carNameList.add(carBean.getName());
                }
                sp_cartype.attachDataSource(carNameList);
                // indexOf > 0 skips both a missing id (-1) and the "0" entry (index 0), which the
                // spinner already shows after attachDataSource. For example, an id found at
                // position 3 of carIdList selects index 3.
                if (carIdList.indexOf(carModelId) > 0) {
                    sp_cartype.setSelectedIndex(carIdList.indexOf(carModelId));
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                showToast(responseBean.getMessage());
            }
        }).request();
    }

    public void pickDate(boolean begin) {
        DatePicker picker = new DatePicker(this);
        // Any date from five years back up to today can be chosen, and the picker starts at today.
        picker.getWheelLayout().setRange(DateEntity.yearOnFuture(-5), DateEntity.today(), DateEntity.today());
        picker.setOnDatePickedListener((year, month, day) -> {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes hour, minute, second and millisecond, so the result is local
            // midnight. The picker's month is 1-based while Calendar's is 0-based, hence month -
            // 1.
            calendar.clear();
            calendar.set(year, month - 1, day);
            String text = DateUtil.getDateTime2(calendar.getTimeInMillis()).substring(0, 10);
            if (begin) {
                beginCreateTime = calendar.getTimeInMillis();
                tv_begintime.setText(text);
            } else {
                // the whole chosen day counts
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                // Example: picking a day gives midnight of the next day minus 1 ms, which is
                // 23:59:59.999 of the chosen day. The label still shows the chosen date, because
                // text was formatted before the shift.
                endCreateTime = calendar.getTimeInMillis() - 1;
                tv_endtime.setText(text);
            }
        });
        picker.show();
    }

    public void reset() {
        // The spinner is touched only once the car list has loaded, because before that it has no
        // entries.
        if (carIdList.size() > 0) {
            sp_cartype.setSelectedIndex(0);
        }
        et_name.setText("");
        et_address.setText("");
        et_remark.setText("");
        // Zero marks both bounds as unset, matching how init() reads them.
        beginCreateTime = endCreateTime = 0;
        tv_begintime.setText("");
        tv_endtime.setText("");
    }

    public void confirm() {
        Intent data = new Intent();
        // No carModelId extra is sent before the car list loads. Index 0 sends "0", the all-models
        // entry.
        if (carIdList.size() > 0) {
            data.putExtra("carModelId", carIdList.get(sp_cartype.getSelectedIndex()));
        }
        // Text fields are sent as they are, so a cleared field comes back as an empty string
        // rather than a missing extra.
        data.putExtra("name", et_name.getText().toString());
        data.putExtra("address", et_address.getText().toString());
        data.putExtra("remark", et_remark.getText().toString());
        data.putExtra("beginCreateTime", beginCreateTime);
        data.putExtra("endCreateTime", endCreateTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
