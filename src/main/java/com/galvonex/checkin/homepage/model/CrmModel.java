package com.galvonex.checkin.homepage.model;

import com.galvonex.checkin.data.DAttendNetWrapBean;

/**
 * The field check-in (sign-out) as the customer-visit screens make it: what the sign-out screen
 * hears from SignOutPresenter.
 */
public final class CrmModel {
    private CrmModel() {
    }

    public interface Callback {
        /** Whether the user's company visits customers, so that the visit kinds are offered. */
        void onCrmVipChecked(boolean vip);

        void onSignSuccess(DAttendNetWrapBean bean);

        /**
         * The check-in was not recorded. With a token the record may be handed in later: failStr
         * is then its local id; without one it is the server's message.
         */
        void onSignFailed(int errorCode, String failStr, double latitude, double longitude, String feature,
                          String featureDetail, String note, String photoId, String configId, String token, long time);

        /** The server answered without a record. */
        void onSignError();
    }
}
