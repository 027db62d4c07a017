/*
 * A bound Android service that exposes one IMServiceBinder. onCreate makes the binder, stores the
 * application context in ContextHolder.context and sets IMRuntime.serviceCreated. onBind and
 * asBinder both return that same binder, which is null until onCreate has run.
 */
package com.galvonex.imsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import ip.IMInterface;

import jp.IMRuntime;

import xp.ContextHolder;
import xp.IMServiceBinder;

public class IMServiceNative extends Service implements IMInterface{
    
    private IMServiceBinder iMServiceBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        iMServiceBinder = new IMServiceBinder();
        ContextHolder.context = getApplicationContext();
        IMRuntime.serviceCreated = true;
    }

    @Override
    public android.os.IBinder asBinder() {
        return iMServiceBinder;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iMServiceBinder;
    }
}
