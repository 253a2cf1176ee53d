/*
 * Tracks the module's live activities in one process-wide set that addActivity and removeActivity
 * update. Because it is a set, adding the same activity twice keeps one entry.
 */
package com.landetia.home.base.component;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * The module's activities that are currently alive.
 */
public class ActivityCollector {

    private final Set<Activity> allActivities = new HashSet<>();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return ActivityCollectorHolder.INSTANCE;
    }

    /**
     * The instance is created on the first getInstance, through lazy class initialisation.
     */
    private static class ActivityCollectorHolder {
        private static final ActivityCollector INSTANCE = new ActivityCollector();
    }

    public void addActivity(Activity activity) {
        allActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        allActivities.remove(activity);
    }
}
