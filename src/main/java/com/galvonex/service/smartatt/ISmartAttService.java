package com.galvonex.service.smartatt;

import android.app.Activity;

/**
 * The smart attendance functions that other parts of the app reach through DRouter: light-app
 * tickets, the intelligent sign-in on location reports, and reloading after attendance pushes.
 */
public interface ISmartAttService {

    interface TicketCallback {
        void onResult(boolean success, String ticket);
    }

    /** A ticket callback of a light app that asks for one. */
    interface LightAppTicketCallback extends TicketCallback {
    }

    void getLightAppTicket(String appId, TicketCallback callback);

    /** True when the location report is taken care of here (and the caller does nothing more). */
    boolean interceptNewSmartAttLocationReportEvent(Activity activity, boolean foreground);

    void updateAttendConfig(long time);

    void updateBindingDeviceId(long time);

    void updateClockIntelliStatus(long time);

    void updateCmdAttendStatus(long time);
}
