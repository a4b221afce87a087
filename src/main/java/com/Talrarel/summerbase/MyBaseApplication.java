/*
 * Application-wide setup: a static block installs default SmartRefreshLayout header and footer
 * factories, and onCreate records the screen size, starts crash handling, MMKV storage and xUtils,
 * tracks activities and builds the global request headers. The login token lives in a static field
 * backed by MMKV under the key "UserToken". getToken loads it lazily, and setToken writes both
 * copies and rebuilds the headers, so the global token header follows each change.
 */
package com.Talrarel.summerbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.Talrarel.summerbase.Utils.AppManager;
import com.Talrarel.summerbase.Utils.CrashHandler;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.xutils.x;

public class MyBaseApplication extends MultiDexApplication {
    public static int ScreenHeight;
    public static int ScreenWidth;
    public static MyBaseApplication gApp;
    private static String token;
    private static MyBaseApplication instance;
    public static String App_Package_Name = "";
    public static String App_Name = "";
    public static String AppId = "";
    public static String AppSecret = "";
    public static String BaseUrl;
    /**
     * Started minus stopped activities: A starts (1), B opens over it and starts (2), A stops (1);
     * zero means no activity is started, so the app is in the background.
     */
    public int activityCount = 0;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind);
                classicsHeader.setPrimaryColorId(R.color.bg_activity);
                classicsHeader.setAccentColorId(R.color.black);
                // The drag rate is set on the layout each time a header is created for it, slowing
                // the pull to 0.3 of the finger's movement.
                refreshLayout.setDragRate(0.3f);
                return classicsHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                // Load-more stays available even when the content does not fill the screen.
                refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setBackgroundResource(android.R.color.white);
                classicsFooter.setSpinnerStyle(SpinnerStyle.Scale);
                return classicsFooter;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gApp = (MyBaseApplication) getApplicationContext();
        ScreenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ScreenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        CrashHandler.getInstance().init(this);
        instance = this;
        // MMKV must be initialized before setGlobalParamAndHeader at the end of onCreate, because
        // getToken reads from it.
        MMKVUtil.init(this);
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
                // AppManager's list follows the creation and destruction of every activity,
                // including ones not based on BaseActivity.
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                MyBaseApplication.this.activityCount++;
                Log.d("MyBaseApplication", "activityCount++");
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                MyBaseApplication.this.activityCount--;
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
        setGlobalParamAndHeader();
    }

    public static MyBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        // Storage is read only while the cached value is null; after setToken("") the cache holds
        // an empty string, so later calls skip storage and isLogin returns false.
        if (token == null) {
            token = MMKVUtil.getString("UserToken");
        }
        return token;
    }

    public static void setToken(String pToken) {
        token = pToken;
        // Null and empty both store an empty string; with null the cache itself stays null, so the
        // next getToken reads that value back from storage.
        if (TextUtils.isEmpty(pToken)) {
            MMKVUtil.putString("UserToken", "");
        } else {
            MMKVUtil.putString("UserToken", pToken);
        }
        // Rebuilding right away makes the token header match the new value.
        setGlobalParamAndHeader();
    }

    /**
     * Called by RequestBean when the server refuses the session (status 1003).
     */
    public void onTokenLost() {
        // Clears the token in memory and storage, and the rebuilt headers then carry an empty
        // token.
        setToken("");
    }

    public static void setGlobalParamAndHeader() {
        // Clearing first drops any earlier token before the headers are added again; the token
        // header is always present, empty when logged out, while deviceTag and source are fixed
        // values.
        RequestBean.clearGlobalMap();
        Log.v("设置全局需要传给后台的参数和header", "");
        if (!TextUtils.isEmpty(getToken())) {
            RequestBean.addGlobalHead("token", getToken());
        } else {
            RequestBean.addGlobalHead("token", "");
        }
        RequestBean.addGlobalHead("deviceTag", "1");
        RequestBean.addGlobalHead("source", "2");
    }
}
