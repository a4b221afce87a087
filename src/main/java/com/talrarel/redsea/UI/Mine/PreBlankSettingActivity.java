/*
 * A screen with a title bar whose back action finishes it, and a next button that opens
 * TiXianSettingActivity without passing data or closing this screen.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class PreBlankSettingActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @OnClick(R.id.tv_next)
    public void tv_next() {
        startActivity(TiXianSettingActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_prebanksetting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
    }
}
