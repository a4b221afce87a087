/*
 * Application subclass that picks the server address, runs the base start-up, then starts the push
 * SDK with its service and intent service; when the session is lost it sends the user back to
 * login.
 */
package com.talrarel.redsea;

import android.content.Intent;

import com.Talrarel.summerbase.MyBaseApplication;
import com.igexin.sdk.PushManager;
import com.talrarel.redsea.Base.bean.Advert;
import com.talrarel.redsea.PushService.IntentService;
import com.talrarel.redsea.PushService.MyPushService;
import com.talrarel.redsea.UI.Login.LoginActivitybackup;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MyBaseApplication {
    /**
     * Adverts of page type 2, filled by the home tab.
     */
    public static List<Advert> controlAd = new ArrayList<>();
    public static int NotifyId_Common = 0;

    @Override
    public void onCreate() {
        // The server address is a setting: the system property server.url, else R.string.server_url.
        BaseUrl = System.getProperty("server.url", getString(R.string.server_url));
        super.onCreate();
        PushManager.getInstance().initialize(this, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this, IntentService.class);
    }

    /**
     * The server refused the session: back to the login screen with the offline notice.
     */
    @Override
    public void onTokenLost() {
        super.onTokenLost();
        Intent intent = new Intent(this, LoginActivitybackup.class);
        intent.putExtra("losttoken", "losttoken");
        // NEW_TASK is required to start an Activity from the Application context, and CLEAR_TASK
        // drops the existing task so Back cannot return to screens of the lost session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
