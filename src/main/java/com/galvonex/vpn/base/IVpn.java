package com.galvonex.vpn.base;

import android.app.Activity;

import callback.LoginCallback;

/** A VPN module: signs in with the login's account before the login itself. */
public interface IVpn {
    void onLogin(Activity activity, String account, String password, LoginCallback callback);
}
