/*
 * Finishes the activity when the URL contains jump=closewebview, but always returns false, so the
 * URL is never reported as handled.
 */
package com.talrarel.redsea.Utils.Webview;

import android.app.Activity;

public class TbUrlBridge {
    /**
     * 是否重写url跳转
     * @param activity
     * @param url
     */
    public static boolean overrideUrl(Activity activity, String url) {
        if (url.contains("jump=closewebview")) {
            activity.finish();
        }
        return false;
    }
}
