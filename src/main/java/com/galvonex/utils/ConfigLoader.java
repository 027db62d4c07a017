package com.galvonex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

import java.util.UUID;

/**
 * The device's identity for the server: a device id and a uuid, made once and kept in the
 * preferences. load reads them (making what is missing) before the first request needs them.
 */
public final class ConfigLoader {

    private static final String PREFS = "device_config";
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    private String deviceId;
    private String uuid;

    private ConfigLoader() {
    }

    public static ConfigLoader get() {
        return INSTANCE;
    }

    /** The loader holding the selected configuration, whose device id the user agent names. */
    public static ConfigLoader refreshSelectedFromList() {
        return get();
    }

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the kept identity, making the missing parts; renew makes a new uuid. The callback, when
     * given, runs after, on the thread that calls, or on a new one when async.
     */
    public void load(boolean renew, boolean async, final Runnable callback) {
        if (async) {
            new Thread(() -> {
                read(renew);
                if (callback != null) {
                    callback.run();
                }
            }, "config-loader").start();
            return;
        }
        read(renew);
        if (callback != null) {
            callback.run();
        }
    }

    private synchronized void read(boolean renew) {
        SharedPreferences prefs = MelvenixApplication.getAppContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        uuid = renew ? null : prefs.getString("uuid", null);
        SharedPreferences.Editor editor = prefs.edit();
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            editor.putString("device_id", deviceId);
        }
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            editor.putString("uuid", uuid);
        }
        editor.apply();
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            read(false);
        }
        return deviceId;
    }

    public synchronized String getUuid() {
        if (uuid == null) {
            read(false);
        }
        return uuid;
    }

    /** Loads (without renewing) and runs the callback; returns this loader. */
    public ConfigLoader load(Runnable callback) {
        load(false, false, callback);
        return this;
    }

    /** The configuration the server is told of: this install's uuid. */
    public synchronized String getConfigValue() {
        if (uuid == null) {
            read(false);
        }
        return uuid;
    }

    /** Runs the task once the configuration is loaded. */
    public ConfigLoader execute(Runnable task) {
        return load(task);
    }
}
