/*
 * Each static method looks up the smart attendance service through MainThreadOperation and
 * forwards its arguments unchanged. The one exception is interceptLocationReportEvent, which
 * inverts its flag.
 */
package com.galvonex.service.smartatt;

import android.app.Activity;

import kt.MainThreadOperation;

/**
 * Static shortcuts to the smart attendance service.
 */
public class SmartAttHelper {

    public static void updateBindingDeviceId2(long traceId) {
        getSmartAttService().updateBindingDeviceId(traceId);
    }

    public static void updateAttendConfig2(long traceId) {
        getSmartAttService().updateAttendConfig(traceId);
    }

    public static void updateClockIntelliStatus2(long traceId) {
        getSmartAttService().updateClockIntelliStatus(traceId);
    }

    public static void updateCmdAttendStatus2(long traceId) {
        getSmartAttService().updateCmdAttendStatus(traceId);
    }

    public static boolean interceptLocationReportEvent(Activity activity, boolean isBg) {
        // The service receives the negation of isBg, so a background call passes false and a
        // foreground call passes true.
        return getSmartAttService().interceptNewSmartAttLocationReportEvent(activity, !isBg);
    }

    public static void requestLightAppTicket(String scope, ISmartAttService.LightAppTicketCallback callback) {
        getSmartAttService().getLightAppTicket(scope, callback);
    }

    private static ISmartAttService getSmartAttService() {
        // The lookup runs again on every call instead of being cached, and the returned object is
        // cast to ISmartAttService.
        return (ISmartAttService) MainThreadOperation.forService(ISmartAttService.class).getService();
    }

}
