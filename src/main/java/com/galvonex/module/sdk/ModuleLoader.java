package com.galvonex.module.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvonex.module.sdk.factory.IModuleProvider;

import java.util.ArrayList;
import java.util.List;

import module.ModuleDefinition;

/**
 * Starts the modules of the providers that the manifest names: each application meta-data entry
 * whose name begins with "module.provider" holds a provider's class name.
 */
public final class ModuleLoader {
    private static final List<ModuleDefinition> MODULES = new ArrayList<>();

    private ModuleLoader() {
    }

    public static synchronized void init(Application application) {
        if (!MODULES.isEmpty()) {
            return;
        }
        Bundle metaData;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (metaData == null) {
            return;
        }
        for (String key : metaData.keySet()) {
            if (!key.startsWith("module.provider")) {
                continue;
            }
            try {
                IModuleProvider provider = (IModuleProvider) Class.forName(metaData.getString(key))
                        .getDeclaredConstructor().newInstance();
                MODULES.addAll(provider.manifestOf());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("module provider " + key, e);
            }
        }
        for (ModuleDefinition module : MODULES) {
            module.init(application);
        }
    }

    public static synchronized List<ModuleDefinition> modules() {
        return new ArrayList<>(MODULES);
    }

    /** The started module that is of the type, or null when none is. */
    public static synchronized <T> T loadModule(Class<T> type, ClassLoader loader) {
        for (ModuleDefinition module : MODULES) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }
}
