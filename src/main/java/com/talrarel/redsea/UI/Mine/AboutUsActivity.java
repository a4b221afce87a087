/*
 * Displays a title bar that finishes the activity, along with the app name string and the
 * installed version name.
 */
package com.talrarel.redsea.UI.Mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.SystemUtil;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        tv_appname.setText(R.string.app_name);
        // versionName comes from the package info. For example, a versionName of 1.2.0 shows as
        // 版本号 V1.2.0.
        tv_version.setText("版本号 V" + SystemUtil.getPackageInfo(mContext).versionName);
    }
}
