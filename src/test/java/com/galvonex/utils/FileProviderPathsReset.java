package com.galvonex.utils;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test: FileProvider keeps the folders of the first app it served, and each test's app
 * has its own, so the file addresses that the app hands out (FileUriUtils) are worked out afresh.
 */
public class FileProviderPathsReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
