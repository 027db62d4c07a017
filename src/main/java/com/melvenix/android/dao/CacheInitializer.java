package com.melvenix.android.dao;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.config.MelvenixApplication;

/**
 * Reads the chats of the message list into the in-memory cache ahead of their first use.
 */
public final class CacheInitializer {
    private CacheInitializer() {
    }

    public static void init() {
        for (Group group : new XTMessageDataHelper(MelvenixApplication.getAppContext()).queryAll()) {
            Cache.getGroup(group.groupId);
        }
    }
}
