/*
 * Minimal screen on BaseActivity: getContentViewId supplies the layout, and init hands the
 * @BindView title field to the base class's title helpers.
 */
package com.talrarel.redsea.UI;

import android.os.Bundle;

import butterknife.BindView;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * @Description 此类作为例子，请勿任意修改
 */
public class ExampleActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
    }
}
