/*
 * Shows short toasts on the application context, so a message can be shown without an activity and
 * no activity reference is kept.
 */
package com.Talrarel.summerbase.Utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.Talrarel.summerbase.MyBaseApplication;

public class MyToast {

    /**
     * Shows msg on the application context; an empty message or a missing application is ignored.
     */
    public static void setToast(String msg) {
        if (TextUtils.isEmpty(msg) || MyBaseApplication.getInstance() == null) {
            return;
        }
        Toast.makeText(MyBaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
