package utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that a module opens, so that all of them can be closed at once (at logout).
 * A screen adds itself when it is created; closed screens drop out by themselves.
 */
public final class StackManager {
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<WeakReference<Activity>>();

    private StackManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(new WeakReference<Activity>(activity));
    }

    /** Finishes every kept screen that is still open, the newest first. */
    public static synchronized void closeActivities() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
