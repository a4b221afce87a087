/*
 * Closes the wrapped activity through closePage, first showing msg as a short toast when msg is
 * neither null nor empty.
 */
package com.talrarel.redsea.Utils.Webview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public class TbJsBridge {
    private Activity mActivity;

    public TbJsBridge(Activity activity) {
        mActivity = activity;
    }

    public void closePage(String msg){
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
        mActivity.finish();
    }
}
