/*
 * Shows a deposit amount passed by the caller and, on confirm, sends a refund request with no
 * parameters. Success shows a toast and closes the screen; failure shows the server message and
 * leaves the screen open.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.R;

/**
 * 退还押金: shows the paid deposit (extra "deposit") and asks the server to refund it.
 */
public class ReturnDepActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_returndep;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // A missing extra falls back to 0, shown as "0元". The caller must put the value as an int,
        // because getIntExtra returns the default for any other type.
        tv_deposit.setText(getIntent().getIntExtra("deposit", 0) + "元");
    }

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        // Each tap starts a new request; the debounced listener only merges taps that come close
        // together.
        showLoading();
        new RequestBean(UrlConstant.POST_RETURN_DEPOSIT, 2001)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        showToast("押金已退还");
                        finish();
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                })
                .request();
    }
}
