package activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's open activities, newest last, kept from the Application's lifecycle callbacks once
 * the Application hands itself in through init. When the last started one stops, the app went to
 * the background, and when one starts after that it is back: EContactApplication hears both, so that
 * the app's return reconnects the IM session.
 */
public final class ActivityStack {
    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();
    /** The activities started and not yet stopped: none means the app went to the background. */
    private static int started;
    private static boolean hidden;

    private ActivityStack() {
    }

    public static synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        activities.clear();
        started = 0;
        hidden = false;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed one is the top
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0 && hidden) {
                    hidden = false;
                    com.dornemex.eas.eclite.ui.EContactApplication.onActivityShown();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    hidden = true;
                    com.dornemex.eas.eclite.ui.EContactApplication.onActivityHidden();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static void register(Application app) {
        init(app);
    }

    public static Application getApplication() {
        return application;
    }

    /** The activity the user sees last, else the application. */
    public static android.content.Context getContext() {
        Activity top = getTopActivity();
        return top != null ? top : application;
    }

    /** The activity the user sees last, or null when none is open. */
    public static synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The open activities grouped by their class's simple name. */
    public static synchronized Map<String, List<Activity>> getActivityMap() {
        Map<String, List<Activity>> map = new HashMap<>();
        for (Activity a : activities) {
            String name = a.getClass().getSimpleName();
            List<Activity> list = map.get(name);
            if (list == null) {
                list = new ArrayList<>();
                map.put(name, list);
            }
            list.add(a);
        }
        return map;
    }
}
