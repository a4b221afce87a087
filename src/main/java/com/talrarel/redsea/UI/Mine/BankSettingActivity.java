/*
 * Collects a bank name, card number and holder name, starting from whatever values the caller put
 * in the extras, and returns them as extras with result 101. Checks run in field order and stop at
 * the first failure with a toast, so nothing is returned until all three pass.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * 银行卡设置: bank name, card number and holder, pre-filled from the extras, handed back to
 * TiXianSettingActivity with result 101.
 */
public class BankSettingActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.et_bankname)
    EditText et_bankname;
    @BindView(R.id.et_bankno)
    EditText et_bankno;
    @BindView(R.id.et_name)
    EditText et_name;

    @OnClick(R.id.tv_confirm)
    public void tv_confirm() {
        // All three values are trimmed, so whitespace-only input counts as empty and surrounding
        // spaces never reach the result.
        String bankname = et_bankname.getText().toString().trim();
        String bankno = et_bankno.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        if (empty(bankname)) {
            showToast("请输入开户银行");
            return;
        }
        // 卡号后四位会显示在提现设置页
        if (bankno.length() < 12) {
            // Length counts characters after trimming, so 11 characters are rejected and 12 pass.
            showToast("请输入正确的银行卡号");
            return;
        }
        if (empty(name)) {
            showToast("请输入持卡人姓名");
            return;
        }
        // These keys match the ones read in init, so reopening the screen with the returned extras
        // pre-fills the same values.
        Intent intent = new Intent();
        intent.putExtra("bankname", bankname);
        intent.putExtra("bankno", bankno);
        intent.putExtra("name", name);
        setResult(101, intent);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_banksetting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // A missing extra gives null, and setText(null) leaves the field empty.
        et_bankname.setText(getIntent().getStringExtra("bankname"));
        et_bankno.setText(getIntent().getStringExtra("bankno"));
        et_name.setText(getIntent().getStringExtra("name"));
    }
}
