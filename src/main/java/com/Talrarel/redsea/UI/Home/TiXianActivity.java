package com.talrarel.redsea.UI.Home;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.sunfusheng.GlideImageView;
import com.talrarel.redsea.R;

public class TiXianActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.tv_bankcontent)
    TextView tv_bankcontent;
    @BindView(R.id.tv_alipaycontent)
    TextView tv_alipaycontent;
    @BindView(R.id.iv_wechatpay)
    GlideImageView iv_wechatpay;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
