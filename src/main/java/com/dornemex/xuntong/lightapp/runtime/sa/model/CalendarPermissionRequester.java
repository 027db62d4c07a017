package com.dornemex.xuntong.lightapp.runtime.sa.model;

/**
 * The calendar permission asked for by a light app: the answer from the screen that asked goes to
 * the waiting callback.
 */
public final class CalendarPermissionRequester {

    public interface Callback {
        void onResult(boolean granted);
    }

    private static final CalendarPermissionRequester INSTANCE = new CalendarPermissionRequester();
    public static final int REQUEST_CODE = 0x6301;
    private Callback pending;

    public static CalendarPermissionRequester getInstance() {
        return INSTANCE;
    }

    public void setPending(Callback callback) {
        pending = callback;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == 0;
        }
        Callback callback = pending;
        pending = null;
        callback.onResult(granted);
    }
}
