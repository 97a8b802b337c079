/*
 * Keeps one process-wide list of activities in the order they were added, so the last element is
 * the newest one still registered.
 */
package com.ixtanix.bixin.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前存活的 Activity 栈，由 BaseApplication 的生命周期回调维护。
 */
public class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private final List<Activity> activityList = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public Activity getTopActivity() {
        // Returns null on an empty list; otherwise it returns the most recently added activity,
        // which need not be the one in the foreground.
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    void add(Activity activity) {
        activityList.add(activity);
    }

    void remove(Activity activity) {
        activityList.remove(activity);
    }
}
