/*
 * Looks up the running app's own PackageInfo with no extra flags, from which callers can read
 * fields such as versionName. A failed lookup gives null.
 */
package com.Talrarel.summerbase.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemUtil {

    /**
     * The app's own package info; null if the package manager does not know it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
