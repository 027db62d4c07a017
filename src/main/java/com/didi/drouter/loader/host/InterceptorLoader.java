package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/**
 * The app's DRouter interceptor table, which DRouter's build plug-in writes; the app has none.
 */
public class InterceptorLoader extends MetaLoader {
    @Override
    public void load(Map data) {
    }
}
