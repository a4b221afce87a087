/*
 * Shows the activity_violationrecord layout under a title bar whose left button finishes the
 * screen. init() loads no data of its own.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;

import butterknife.BindView;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class ViolationRecordActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_violationrecord;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
    }
}
