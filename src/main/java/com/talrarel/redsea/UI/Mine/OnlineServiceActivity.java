/*
 * Shows a service screen with a back-enabled title bar, a link that opens SuggestionActivity, and
 * a button that opens the phone dialer with a fixed number.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

public class OnlineServiceActivity extends BaseActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @OnClick(R.id.ll_suggestion)
    public void ll_suggestion() {
        startActivity(SuggestionActivity.class);
    }

    @OnClick(R.id.tv_callphone)
    public void tv_callphone() {
        String phone = "000-00000000";
        // ACTION_DIAL fills in the number in the dialer without placing the call, so the user
        // still confirms it.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_onlineservice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
    }
}
