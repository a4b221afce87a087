/*
 * Keeps one process-wide list of live activities so that all of them can be finished with one
 * call. Callers add and remove each activity themselves.
 */
package com.Talrarel.summerbase.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, added on create and removed on destroy by MyBaseApplication.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy so that removeActivity calls made while activities finish cannot
        // disturb the loop. Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(this.activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        this.activities.clear();
    }
}
