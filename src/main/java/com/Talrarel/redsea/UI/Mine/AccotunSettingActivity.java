package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;

import com.Talrarel.summerbase.BaseActivity;

public class AccotunSettingActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
