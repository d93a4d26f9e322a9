package com.nd.sdp.android.module.bbm.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's open activities, added when each is created and removed when it is destroyed.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activityList = new ArrayList<Activity>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }
}
