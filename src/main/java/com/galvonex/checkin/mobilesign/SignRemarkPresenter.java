package com.galvonex.checkin.mobilesign;

/**
 * The remark screen's presenter: refresh asks again whether the visit choices apply.
 */
public interface SignRemarkPresenter {

    void refresh();
}
