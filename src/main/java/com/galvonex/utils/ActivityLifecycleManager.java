package com.galvonex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melvenix.android.config.MelvenixApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its callbacks when any activity of the app resumes or pauses. It follows the running
 * Application from the first instance() call on.
 */
public final class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleManager instance;
    private static Application followed;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public static synchronized ActivityLifecycleManager instance() {
        Application app = MelvenixApplication.getInstance();
        if (instance == null || followed != app) {
            instance = new ActivityLifecycleManager();
            followed = app;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Callback callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Callback callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
