package com.galvonex.vpn.base;

import android.content.Context;

import callback.LoginCallback;

/** A VPN module: signs in with the login's account before the login itself. */
public interface IVpn {
    void onLogin(Context context, String account, String password, LoginCallback callback);
}
