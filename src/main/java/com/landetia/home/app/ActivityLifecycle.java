/*
 * Tracks which activity is in the foreground. Registering in the constructor makes resume store
 * the activity and pause clear it. getCurrentActivity returns that stored activity, or, in the gap
 * between one activity pausing and the next resuming, asks getTopActivity. getTopActivity reads
 * the framework's internal ActivityThread activity table by reflection and returns the first
 * record not flagged as paused, or null.
 */
package com.landetia.home.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * 跟踪当前处于前台的 Activity
 */


public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Non-null only between onActivityResumed and the next onActivityPaused, so it is null while
     * activities switch or while the app is in the background.
     */
    private Activity currentActivity;

    public ActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }


    /**
     * The stored field wins when present; the reflection path runs only when nothing is resumed.
     */
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity;
        } else {
            return getTopActivity();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared unconditionally rather than compared with the paused activity, since a resume
        // always follows its own pause.
        currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 获取现在正在存活的Activity
     * @return Activity
     */
    public Activity getTopActivity() {
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, hence invoke(null); it yields the process's
            // ActivityThread object whose fields are read next.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            //通过又反射拿到里面的成员变量，为map集合
            Field activitysField = activityThreadClass.getDeclaredField("mActivities");
            activitysField.setAccessible(true);
            // The map values are per-activity records. ArrayMap iterates in key-hash order, not
            // launch order, so "first unpaused" is the first one met in that order.
            ArrayMap activities = (ArrayMap) activitysField.get(activityThread);
            // An empty table returns null straight away.
            if (activities.size() < 1)
                return null;
            //获取正在存活队列中的第一个
            Iterator iterator = activities.values().iterator();
            while (iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class activityClass = activityRecord.getClass();
                // Fields are resolved on each record's runtime class, so every record must expose
                // "paused" and "activity" or an exception ends the search.
                Field pausedField = activityClass.getDeclaredField("paused");
                pausedField.setAccessible(true);

                //查找未暂停的Activity
                if (!pausedField.getBoolean(activityRecord)) {
                    //拿到activity成员变量
                    Field activityField = activityClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            // Any failure is printed and falls through to return null, including missing
            // internals, a null map or a cast error.
            e.printStackTrace();
        }
        return null;
    }
}
