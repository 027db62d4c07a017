package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import com.galvonex.service.IFlutterBridgeService;
import com.galvonex.service.provider.flutter.FlutterBridgeService;
import com.galvonex.service.provider.smartatt.SmartAttBridgeService;
import com.galvonex.service.smartatt.ISmartAttService;

import java.util.Map;

import app.callbacks.AccountUnregisterListener;
import app.callbacks.MediaStatusProvider;
import app.service.AccountUnregisterService;
import app.service.MediaUsageService;

/**
 * The app's DRouter service table, which DRouter's build plug-in writes from the @Service classes:
 * each function interface with the classes that provide it. DRouter loads it on first use.
 */
public class ServiceLoader extends MetaLoader {
    @Override
    @SuppressWarnings("unchecked")
    public void load(Map data) {
        put(ISmartAttService.class, RouterMeta.build(RouterMeta.SERVICE)
                .assembleService(SmartAttBridgeService.class, null, "", null, 0, 2), data);
        put(IFlutterBridgeService.class, RouterMeta.build(RouterMeta.SERVICE)
                .assembleService(FlutterBridgeService.class, null, "", null, 0, 2), data);
        put(MediaStatusProvider.class, RouterMeta.build(RouterMeta.SERVICE)
                .assembleService(MediaUsageService.class, null, "", null, 0, 0), data);
        put(AccountUnregisterListener.class, RouterMeta.build(RouterMeta.SERVICE)
                .assembleService(AccountUnregisterService.class, null, "", null, 0, 0), data);
    }
}
