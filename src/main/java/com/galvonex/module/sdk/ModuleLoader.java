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
 * whose name begins with "module.provider" holds a provider's class name. A plug-in of a type
 * (such as the VPN sign-in) is named by the meta-data entry "service." followed by the type's name.
 */
public final class ModuleLoader {
    private static final List<ModuleDefinition> MODULES = new ArrayList<>();
    private static Bundle metaData;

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
        ModuleLoader.metaData = metaData;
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

    /** The started module that is of the type, or the plug-in the manifest names for it, or null. */
    public static synchronized <T> T loadModule(Class<T> type, ClassLoader loader) {
        for (ModuleDefinition module : MODULES) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        String plugin = metaData == null ? null : metaData.getString("service." + type.getName());
        if (plugin == null) {
            return null;
        }
        try {
            return type.cast(Class.forName(plugin, true, loader).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in " + plugin, e);
        }
    }
}
