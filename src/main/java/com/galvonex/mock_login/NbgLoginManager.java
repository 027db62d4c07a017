package com.galvonex.mock_login;

import android.content.Context;

import com.google.auto.service.AutoService;
import com.galvonex.vpn.base.IVpn;

import callback.LoginCallback;

@AutoService(IVpn.class)
public class NbgLoginManager implements IVpn {
    @Override
    public void onLogin(Context context, String username, String password, LoginCallback callback) {
        MockLoginStore.setUsername(username);
        MockLoginStore.setPassword(password);
        callback.onSuccess();
    }
}
