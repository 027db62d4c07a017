package com.galvonex.utils;

import android.content.Context;

import com.galvonex.networksdk.network.NetManager;

import useragent.UserAgentHelper;

/**
 * Sets up, at the start, what the app's requests carry: the User-Agent of this device.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
        NetManager.getInstance().resetUserAgent(UserAgentHelper.getUserAgent());
    }
}
