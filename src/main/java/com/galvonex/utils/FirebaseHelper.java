package com.galvonex.utils;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * The app's use of Firebase: after FirebaseApp.initializeApp, init looks up the default app. An app
 * built without Firebase settings (no google-services values) has none and runs without it.
 */
public final class FirebaseHelper {

    public static final FirebaseHelper INSTANCE = new FirebaseHelper();

    private FirebaseApp app;

    private FirebaseHelper() {
    }

    public void init(Context context) {
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        app = apps.isEmpty() ? null : apps.get(0);
        Log.i("FirebaseHelper", app == null ? "no Firebase settings: Firebase off" : "Firebase on");
    }
}
