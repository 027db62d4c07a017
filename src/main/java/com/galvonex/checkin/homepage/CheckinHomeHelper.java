package com.galvonex.checkin.homepage;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.attendance.util.AttendanceUtils;

/**
 * The check-in entry of the home screen: reloads the user's attendance set-up from the server (the
 * smart attendance rules that the location reports follow), at most once a day unless forced or
 * another person has logged in since.
 */
public final class CheckinHomeHelper {
    private static final CheckinHomeHelper INSTANCE = new CheckinHomeHelper();
    private long lastRefresh;
    private String refreshedFor;

    public static CheckinHomeHelper getInstance() {
        return INSTANCE;
    }

    public void refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (force || !TextUtils.equals(refreshedFor, Me.get().oId) || now - lastRefresh > 24 * 3600 * 1000L) {
            lastRefresh = now;
            refreshedFor = Me.get().oId;
            AttendanceUtils.refreshAttendConfig();
        }
    }
}
