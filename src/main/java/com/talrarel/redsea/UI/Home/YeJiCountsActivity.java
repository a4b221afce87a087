/*
 * Shows income figures fetched from the server and opens detail, record and withdrawal screens.
 * init requests the figures once through getYeJi, which writes four amounts into labels; the
 * withdraw handler later reads the withdrawable amount back from its label and passes it on as the
 * double extra "money".
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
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
import com.talrarel.redsea.Base.bean.YeJiTongji;
import com.talrarel.redsea.R;

public class YeJiCountsActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    /**
     * Opens InComeDetailActivity without extras.
     */
    @OnClick(R.id.ll_incomedetail)
    public void ll_incomedetail(){
        startActivity(InComeDetailActivity.class);
    }
    @OnClick(R.id.ll_tixianjilu)
    public void ll_tixianjilu(){
        startActivity(TiXianJiLuActivity.class);
    }
    @BindView(R.id.tv_totalincome)
    TextView tv_totalincome;
    @BindView(R.id.tv_frozenincome)
    TextView tv_frozenincome;
    @BindView(R.id.tv_canwithdrawincome)
    TextView tv_canwithdrawincome;
    @BindView(R.id.tv_didwithdrawincome)
    TextView tv_didwithdrawincome;
    @OnClick(R.id.ll_tixian)
    public void ll_tixian(){
        // The withdrawable amount is read back from its label. Empty text or an amount of 0 means
        // nothing can be withdrawn, and any other text must parse as a double or parseDouble throws.
        if(!empty(tv_canwithdrawincome.getText().toString().trim()) && Double.parseDouble(tv_canwithdrawincome.getText().toString().trim()) > 0)
        {
            Intent intent=new Intent(this,TiXianActivity.class);
            // The label is parsed again here, e.g. "12.5" is sent as 12.5 under "money".
            intent.putExtra("money",Double.parseDouble(tv_canwithdrawincome.getText().toString().trim()));
            startActivity(intent);
        }else
        {
            showToast("暂无可提现收入");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_yejicounts;
    }

    /**
     * The left title button finishes the activity, and the figures are requested once per
     * creation.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        getYeJi();
    }
    /**
     * On status 1 with a parsed body, each amount is written as its string form, e.g. 12.5 becomes
     * "12.5", which ll_tixian relies on parsing back. Any other status, a null body or an error
     * only dismisses the loading view, leaving the labels unchanged.
     */
    public void getYeJi() {
        showLoading();
        new RequestBean(UrlConstant.GET_YEJI, 2000)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        if (responseBean.getStatus() == 1) {
                            YeJiTongji yeJiTongji = GsonUtils.fromJson(responseBean.getResult(), YeJiTongji.class);
                            if (yeJiTongji != null) {
                                tv_totalincome.setText("" + yeJiTongji.getTotalMoney());
                                tv_frozenincome.setText("" + yeJiTongji.getFrozenMoney());
                                tv_canwithdrawincome.setText("" + yeJiTongji.getCanWithdrawMoney());
                                tv_didwithdrawincome.setText(""+yeJiTongji.getWithdrawMoney());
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
