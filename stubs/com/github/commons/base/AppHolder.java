// Stand-in for the commons library's AppHolder: holds the Application and tracks its live
// activities through Application.ActivityLifecycleCallbacks.
package com.github.commons.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static AppHolder instance;

    private final Application app;
    /** Live activities, the most recently created or resumed last. */
    private final List<Activity> activities = new ArrayList<>();

    private AppHolder(Application app) {
        this.app = app;
    }

    /** Called once per Application (a new Application replaces the old holder). */
    public static synchronized void init(Application app) {
        if (instance != null && instance.app == app) return;
        if (instance != null) instance.app.unregisterActivityLifecycleCallbacks(instance);
        instance = new AppHolder(app);
        app.registerActivityLifecycleCallbacks(instance);
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return app;
    }

    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    /** The running (not finishing) activity of the given class name, or null. */
    public Activity getActivity(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllWithout(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    public void completeExit() {
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
