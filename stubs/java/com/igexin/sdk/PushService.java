// Stand-in for the push SDK's PushService: on start hands this install's client id (and a "payload" extra, if any) on through PushManager.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class PushService extends Service {

    /** Extras: "cid" replaces this install's client id, "payload" is delivered as a pass-through message. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("push_stand_in", MODE_PRIVATE);
        String clientId = intent == null ? null : intent.getStringExtra("cid");
        if (clientId == null) {
            // This stub makes up a random id and keeps it in preferences, while the real SDK gets
            // its client id from the push servers.
            clientId = prefs.getString("cid", UUID.randomUUID().toString().replace("-", ""));
        }
        prefs.edit().putString("cid", clientId).apply();
        PushManager.deliverClientId(this, clientId);
        String payload = intent == null ? null : intent.getStringExtra("payload");
        if (payload != null) {
            PushManager.deliverPayload(this, payload);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
