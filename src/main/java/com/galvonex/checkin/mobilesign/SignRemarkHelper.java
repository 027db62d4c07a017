package com.galvonex.checkin.mobilesign;

import r9.AppModeUtils;

/**
 * Loads the company's mode for the remark screen: the visit choices (store tour, customer
 * follow-up) belong to companies that use the CRM.
 */
class SignRemarkHelper {
    private final SignRemarkPresenterImpl presenter;

    SignRemarkHelper(SignRemarkPresenterImpl presenter) {
        this.presenter = presenter;
    }

    void load() {
        presenter.onModeChanged(AppModeUtils.isCrmEnabled());
    }
}
