/*
 * Rationale for the runtime-permission library. It shows an AlertDialog that names the requested
 * permissions in readable form, one per line, inside the base_permission_message text. The
 * positive button resumes the request through the executor and the negative button cancels it.
 * setCancelable(false) means the dialog cannot be dismissed without pressing one of the two
 * buttons.
 */
package com.Talrarel.summerbase.Utils.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.Talrarel.summerbase.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Explains the permissions about to be asked for; the user goes on with the request or cancels it.
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        String names = TextUtils.join("\n", Permission.transformText(context, permissions));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.base_permission_title)
                .setMessage(context.getString(R.string.base_permission_message, names))
                .setPositiveButton(R.string.base_permission_resume, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.base_permission_cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
