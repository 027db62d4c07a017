package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/**
 * The app's DRouter page table, which DRouter's build plug-in writes from the @Router classes. The
 * app opens its pages by class, so the table is empty.
 */
public class RouterLoader extends MetaLoader {
    @Override
    public void load(Map data) {
    }
}
