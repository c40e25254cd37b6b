/*
 * Tracks open activities through the lifecycle callbacks: onActivityCreated pushes and
 * onActivityDestroyed removes. The stack therefore holds creation order, and any activity, not
 * only the top one, can leave it. finishAllActivity finishes every tracked activity and empties
 * the stack at once, before their destroy callbacks arrive. Those later removals find nothing and
 * change nothing.
 */
package com.app.common_sdk.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the app's open activities, fed by the activity lifecycle callbacks that
 * BaseApplication registers: the last created is the top one.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Built eagerly at class load, so getInstance needs no locking.
     */
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The most recently created activity still open, or null when none is.
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public void finishAllActivity() {
        // Walks a copy, so removals from the stack during the loop cannot disturb the iteration.
        // Activities already finishing are not finished a second time.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so getTopActivity returns null even before the finished activities are
        // destroyed.
        activityStack.clear();
    }

    /**
     * Leaves the app by closing every screen.
     */
    public void appExit(Context context) {
        finishAllActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
