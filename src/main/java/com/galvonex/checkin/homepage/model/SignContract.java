package com.galvonex.checkin.homepage.model;

import com.galvonex.checkin.data.PictureSignBean;

/**
 * What the photo check-in screen hears from its presenter.
 */
public interface SignContract {

    interface SignCallback {
        void onSignSuccess(PictureSignBean result);

        /** The server asks for the check-in to be made again from the check-in page. */
        void onSignRetry();

        void onSignFailed(int code, String msg, PictureSignBean data);
    }
}
