package com.talrarel.redsea.UI.Home;

import android.os.Bundle;

import com.Talrarel.summerbase.BaseActivity;

public class SelectOrderActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
