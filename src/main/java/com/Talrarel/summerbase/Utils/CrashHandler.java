/*
 * Process-wide handler for uncaught exceptions. init installs the single instance as the default
 * handler and remembers the handler it replaced. When a thread dies, the crash is logged, appended
 * with a timestamp to crash.log in the app's files directory, and then passed to that previous
 * handler, so the platform's usual crash handling still runs.
 */
package com.Talrarel.summerbase.Utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends an uncaught exception to files/crash.log, then hands it to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Without this guard, a second init would record this instance as its own previous
        // handler, and uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", thread.getName(), ex);
        // The true flag opens the file for appending, so earlier crashes stay in the log. A failed
        // write is only logged and never stops the hand-off below.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(this.context.getFilesDir(), "crash.log"), true))) {
            writer.println(new Date() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("CrashHandler", "crash.log", e);
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
