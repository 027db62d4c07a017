package com.galvonex.utils;

import com.galvonex.networksdk.network.NetManager;

import useragent.UserAgentHelper;

/**
 * Runs once the device configuration is loaded: the user agent names the device from it.
 */
public final class ConfigTask {
    private ConfigTask() {
    }

    public static void apply() {
        NetManager.getInstance().resetUserAgent(UserAgentHelper.get());
    }

    public static void run() {
        apply();
    }
}
