package startup;

import com.melvenix.android.config.MelvenixApplication;

import timezone.TzdbInitializer;

/**
 * Starts, once per process, what the app's shared runtime needs before any screen: the time-zone
 * rules of the date library, read from the app's assets.
 */
public final class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    public static StartupManager get() {
        return INSTANCE;
    }

    public void start() {
        TzdbInitializer.start(MelvenixApplication.getInstance());
    }
}
