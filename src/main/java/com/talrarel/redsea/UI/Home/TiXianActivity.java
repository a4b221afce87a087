/*
 * Runs a withdrawal request screen. init() reads the withdrawable amount from the "money" extra,
 * shows it, and fetches the withdrawal account. The response's withdraw type decides which of the
 * bank, Alipay or WeChat rows becomes visible, or sends the user to the account setup screen
 * instead. The confirm button checks the typed amount against the limit before withdraw() posts
 * it.
 */
package com.talrarel.redsea.UI.Home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.sunfusheng.GlideImageView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.BankInfo;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PreBlankSettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现: shows the withdrawal account from POST_BANKINFO and asks for a withdrawal of at most the
 * "money" extra.
 */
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

    //可提现金额
    double money;
    /**
     * Set by getBankInfo(), and null until that response arrives.
     */
    BankInfo bankInfo;

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        // The checks run in order: empty, not a number, then above the limit. For example, with
        // money 100.0, "100" passes and "100.01" is refused.
        String text = et_money.getText().toString().trim();
        if (empty(text)) {
            showToast("请输入提现金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            showToast("请输入正确的金额");
            return;
        }
        if (amount > money) {
            showToast("提现金额不能大于可提现金额");
            return;
        }
        withdraw(amount);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Defaults to 0 when the extra is missing, so any positive amount is then refused.
        money = getIntent().getDoubleExtra("money", 0);
        // The double is concatenated directly, so an amount of 100 shows as 100.0.
        tv_tip.setText("可提现金额￥" + money);
        getBankInfo();
    }

    public void getBankInfo() {
        showLoading();
        new RequestBean(UrlConstant.POST_BANKINFO, 2000)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // The withdraw type in the response picks the layout. Type 1 shows the
                        // bank row with bank name, card number and account. Type 2 shows the
                        // Alipay account, and type 3 shows the WeChat QR image. Any other nonzero
                        // type leaves all three rows hidden.
                        bankInfo = GsonUtils.fromJson(responseBean.getResult(), BankInfo.class);
                        // 未设置提现账户：先去设置
                        if (bankInfo == null || bankInfo.getWithdrawType() == 0) {
                            // With no account set, the user is sent to PreBlankSettingActivity and
                            // this screen closes, so no withdrawal can start.
                            showToast("请先设置提现账户");
                            startActivity(PreBlankSettingActivity.class);
                            finish();
                        } else if (bankInfo.getWithdrawType() == 1) {
                            ll_bank.setVisibility(View.VISIBLE);
                            tv_bankcontent.setText(bankInfo.getBankName() + "   " + bankInfo.getBankCardNumber() + "   " + bankInfo.getBankAccount());
                        } else if (bankInfo.getWithdrawType() == 2) {
                            ll_alipay.setVisibility(View.VISIBLE);
                            tv_alipaycontent.setText(bankInfo.getAliPayAccount());
                        } else if (bankInfo.getWithdrawType() == 3) {
                            ll_wechat.setVisibility(View.VISIBLE);
                            iv_wechatpay.load(bankInfo.getWxPayQrCodeUrl(), R.drawable.tixian);
                        }
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        dismissLoading();
                        showToast(responseBean.getMessage());
                    }
                })
                .request();
    }

    public void withdraw(double amount) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The amount goes into the JSON body as a number under "money".
        map.put("money", amount);
        new RequestBean(UrlConstant.POST_WITHDRAW, 2001)
                .setBodyContent(JsonUtil.toJSONString(map))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        dismissLoading();
                        // The screen closes only on success. On error it stays open and shows the
                        // server's message.
                        toast("提现申请已提交");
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
