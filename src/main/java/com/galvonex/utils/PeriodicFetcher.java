package com.galvonex.utils;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;

import java.util.ArrayList;
import java.util.List;

import ak.PersonCacheManager;

/**
 * Data the app fetches again at most once an interval: refresh asks for the light ones (the
 * signed-in person's own record), refreshAll for everything (that record and the people the
 * device keeps as recent), each into PersonDao; force, or another person logged in since, skips the
 * interval. Each answers whether it fetched.
 */
public final class PeriodicFetcher {
    static final long INTERVAL = 30 * 60 * 1000L;
    private static long lastRefresh;
    private static long lastRefreshAll;
    private static String refreshedFor;
    private static String refreshedAllFor;

    private PeriodicFetcher() {
    }

    public static synchronized boolean refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastRefresh < INTERVAL && TextUtils.equals(refreshedFor, Me.get().id)) {
            return false;
        }
        lastRefresh = now;
        refreshedFor = Me.get().id;
        List<String> ids = new ArrayList<>();
        addId(ids, Me.get().id);
        PersonCacheManager.getInstance().requestPersons(ids);
        return true;
    }

    public static synchronized boolean refreshAll(boolean force, boolean async) {
        long now = System.currentTimeMillis();
        if (!force && now - lastRefreshAll < INTERVAL && TextUtils.equals(refreshedAllFor, Me.get().id)) {
            return false;
        }
        lastRefreshAll = now;
        refreshedAllFor = Me.get().id;
        List<String> ids = new ArrayList<>();
        addId(ids, Me.get().id);
        for (PersonDetail person : PersonDao.getInstance().getRecentPersons()) {
            addId(ids, person.id);
        }
        PersonCacheManager.getInstance().requestPersons(ids);
        return true;
    }

    private static void addId(List<String> ids, String id) {
        if (id != null && !id.isEmpty() && !ids.contains(id)) {
            ids.add(id);
        }
    }
}
