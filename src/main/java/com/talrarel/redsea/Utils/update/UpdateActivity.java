/*
 * Shows the version name and message of an update and opens the apk URL with whatever handles
 * ACTION_VIEW. When the update is forced there is no way out of the screen: the close view is
 * hidden and back is ignored.
 */
package com.talrarel.redsea.Utils.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Talrarel.summerbase.BaseActivity;
import com.talrarel.redsea.R;

/**
 * Offers a newer version: extras apk (download URL), qiangzhi (forced), message, versionename.
 */
public class UpdateActivity extends BaseActivity {
    /**
     * False when the qiangzhi extra is missing or is anything other than Boolean true.
     */
    private boolean forced;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String apk = getIntent().getStringExtra("apk");
        // The caller puts a Boolean, which Intent keeps as a Serializable.
        forced = Boolean.TRUE.equals(getIntent().getSerializableExtra("qiangzhi"));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.update_version, getIntent().getStringExtra("versionename")));
        ((TextView) findViewById(R.id.tv_message)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.tv_update).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apk))));
        View close = findViewById(R.id.tv_close);
        // GONE rather than INVISIBLE, so the hidden close view takes no space in the layout.
        close.setVisibility(forced ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        // When forced, back does nothing, so this screen stays on top of the app.
        if (!forced) {
            super.onBackPressed();
        }
    }
}
