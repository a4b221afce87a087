/*
 * Takes a phone number and, on the login button, opens DriverDataActivity with it in the "phone"
 * extra while this screen stays open. The title's right text swaps to DriverRegisterActivity and
 * closes this screen, and the left icon just closes it.
 */
package com.talrarel.redsea.UI.Login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class AllTimeDriverRegisterActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.et_phonenumber)
    ClearWriteEditText et_phonenumber;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_alltimedriverregister;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        // Both overrides finish this screen, so moving to the other registration screen leaves
        // only one of them on the back stack.
        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickTvRightListener() {
                super.onClickTvRightListener();
                startActivity(new Intent(AllTimeDriverRegisterActivity.this,DriverRegisterActivity.class));
                finish();
            }

            @Override
            public void onClickImLeftListener() {
                finish();
            }
        });
    }
    @OnClick(R.id.tv_login)
    public void tv_login(){
        Intent intent = new Intent(AllTimeDriverRegisterActivity.this, DriverDataActivity.class);
        // The trimmed number is passed without checks, so an empty field sends an empty string.
        intent.putExtra("phone",et_phonenumber.getText().toString().trim());
        startActivity(intent);
    }
}
