// Stand-in for the push SDK's PushManager: starts the app's PushService and hands client ids and payloads to its GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service, which hands the client id to the registered GTIntentService. */
    public void initialize(Context context, Class<? extends Service> pushService) {
        // This stub only starts the given service, while the real SDK also connects to the push
        // servers, which issue the client id.
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** Hands a client id to the registered GTIntentService's onReceiveClientId. */
    public static void deliverClientId(Context context, String clientId) {
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** Hands a pass-through payload (UTF-8 text) to the registered GTIntentService's onReceiveMessageData. */
    public static void deliverPayload(Context context, String payload) {
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static void deliver(Context context, Intent intent) {
        if (INSTANCE.intentService == null) {
            Log.w(GTIntentService.TAG, "no GTIntentService registered");
            return;
        }
        context.startService(intent.setClass(context, INSTANCE.intentService));
    }
}
