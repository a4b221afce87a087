/*
 * Starts the app's launcher activity under Robolectric the way a launcher would, then dumps what
 * it shows. The static block starts a StubServer when server.url is not already set, before the
 * test method runs. start resolves the launcher activity through the package manager, builds it
 * with setup, and lets queued work settle. It then prints every visible non-empty text of the
 * screen and of any showing popup, and writes a PNG of both.
 */
package com.talrarel.redsea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app as a phone would: the manifest's application, then its launcher activity, against
 * the server stand-in (-Dserver.url=... for a running one, else one on a free port). Prints the texts
 * of the screen and saves it as target/app-start.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static StubServer server;

    static {
        // An existing server.url is left alone and no server is started, so server stays null and
        // nothing is stopped at the end.
        if (System.getProperty("server.url") == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The server's base URL is published as the server.url system property.
            System.setProperty("server.url", server.url(""));
        }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match. An app with no launcher activity fails here with an index
        // error.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup drives the activity through create, start, resume and visibility, so the window
        // has views to print.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Twenty rounds advance 2 s of looper time and wait 1 s of real time, so delayed posts and
        // answers from other threads can land.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("Popup:");
            print(popup.getContentView());
        }
        // The bitmap is at least 1x1 because createBitmap rejects zero sizes, which the root has
        // when it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (popup != null && popup.isShowing()) {
            // The popup content is drawn onto the same bitmap from its own origin, not from where
            // the popup sits on screen.
            popup.getContentView().draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/app-start.png");
        // Only a server started by this class is stopped.
        if (server != null) {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
