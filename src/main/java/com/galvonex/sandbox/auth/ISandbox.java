package com.galvonex.sandbox.auth;

import android.app.Activity;

import sandbox.SandboxAuthCallback;

/** A sandbox module that authorizes the login. */
public interface ISandbox {
    void authorize(Activity activity, SandboxAuthCallback callback);

    default void auth(Activity activity, SandboxAuthCallback callback) {
        authorize(activity, callback);
    }
}
