/*
 * Presenter for the remark screen: refresh delegates loading to a SignRemarkHelper built with this
 * presenter, and onModeChanged forwards a VIP flag to the view, ignoring a null view.
 */
package com.galvonex.checkin.mobilesign;

public class SignRemarkPresenterImpl implements SignRemarkPresenter {

    private SignOutView view;
    private SignRemarkHelper helper;

    SignRemarkPresenterImpl(SignOutView view) {
        this.view = view;
        helper = new SignRemarkHelper(this);
    }

    @Override
    public void refresh() {
        helper.load();
    }

    public void onModeChanged(boolean crmVip) {
        if (view != null) {
            view.setRemarkVisible(crmVip);
        }
    }

}
