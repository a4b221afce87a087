/*
 * Shows a URL in a WebView under a title bar, both taken from the extras that startActivity puts
 * in. Page scripts can call into TbJsBridge, and every link the page follows is first offered to
 * TbUrlBridge.overrideUrl.
 */
package com.talrarel.redsea.Utils.Webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * A title bar and a WebView showing the given URL.
 */
public class MyWebActivity extends BaseActivity {

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void init(Bundle savedInstanceState) {
        CommonTitleView titleView = findViewById(R.id.id_title);
        titleView.setTitle(getIntent().getStringExtra("title"));
        initTitleViewLeftFinish(titleView);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page JavaScript reaches this object under the name TbJsBridge. JavaScript has to be
        // enabled above for the bridge to be usable.
        webView.addJavascriptInterface(new TbJsBridge(this), "TbJsBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the link itself; returning false
                // lets it load as usual.
                return TbUrlBridge.overrideUrl(MyWebActivity.this, url);
            }
        });
        // Loading comes last so the client and the bridge are already in place for the first page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
