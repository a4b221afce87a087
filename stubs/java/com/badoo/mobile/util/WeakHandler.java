// Stand-in for Badoo's WeakHandler: a main-thread Handler whose queue holds callback and runnables only weakly.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakHandler {
    // Strong references live here, owned by whoever owns this WeakHandler.
    private final Handler.Callback callback;
    private final Map<Runnable, WeakRunnable> runnables = new HashMap<>();
    private final ExecHandler handler;

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        WeakRunnable weak = new WeakRunnable(this, r);
        synchronized (runnables) {
            runnables.put(r, weak);
        }
        return handler.postDelayed(weak, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable weak;
        synchronized (runnables) {
            weak = runnables.remove(r);
        }
        if (weak != null) {
            handler.removeCallbacks(weak);
        }
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            // Always binds to the main looper, unlike Badoo's WeakHandler() and
            // WeakHandler(Callback), which use the looper of the thread that builds them.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = callback.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> target;

        WeakRunnable(WeakHandler owner, Runnable target) {
            this.owner = new WeakReference<>(owner);
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            Runnable r = target.get();
            WeakHandler h = owner.get();
            if (h != null && r != null) {
                synchronized (h.runnables) {
                    h.runnables.remove(r);
                }
            }
            if (r != null) {
                r.run();
            }
        }
    }
}
