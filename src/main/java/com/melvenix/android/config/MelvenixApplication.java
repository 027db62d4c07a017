package com.melvenix.android.config;

import android.app.Application;
import android.content.Context;

/**
 * The application base: it keeps the running instance so that code without a context (stores,
 * models, helpers) can reach the application context.
 */
public class MelvenixApplication extends Application {

    private static MelvenixApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        activity.ActivityStack.init(this);
        // time-zone rules come from the app's assets
        timezone.TzdbInitializer.start(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver(),
                new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static MelvenixApplication getInstance() {
        return instance;
    }

    public static MelvenixApplication E() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The main thread's handler. */
    public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** A chat's voice clip starts: the screen in front stays on while it plays. */
    public void onVoicePlayStarted() {
        android.app.Activity top = getTopActivity();
        if (top != null) {
            top.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** A chat's voice clip ended: the screen may sleep again. */
    public void onVoicePlayFinished() {
        android.app.Activity top = getTopActivity();
        if (top != null) {
            top.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The activity in front, or null. */
    public android.app.Activity getTopActivity() {
        return activity.ActivityStack.getTopActivity();
    }
}
