package com.galvonex.framework.router;

import android.content.Context;

import callback.ResultCallback;

/** Opens a screen of the app by its address, telling whether one took it. */
public final class AppRouter {
    private final RouterHelper.Navigation navigation;

    private AppRouter(Context context, String uri) {
        navigation = RouterHelper.build(context, uri);
    }

    public static AppRouter build(Context context, String uri) {
        return new AppRouter(context, uri);
    }

    public void navigate(ResultCallback<Object> callback) {
        boolean opened = navigation.navigate();
        if (callback != null) {
            callback.onResult(opened, null);
        }
    }
}
