/*
 * Receives a single location fix for ChatPresenter and forwards the outcome to the presenter's
 * view: the location itself on success, or one fixed error string on failure.
 */
package com.melvenix.android.ui.viewmodel;

import com.nbg.melvenix.client.R;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;

import app.util.ResourceUtils;

class ChatPresenter$1 implements OnceLocationListener {
    final ChatPresenter presenter;

    ChatPresenter$1(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onError(int type, LocationConfig locationConfig, int errorCode, String errorMessage) {
        // The type, config, error code and message are ignored, so every failure shows the same
        // resource string.
        this.presenter.view.showError(ResourceUtils.getStringRes(R.string.ext_342));
    }

    @Override
    public void onReceivedOnceLocation(int type, LocationConfig locationConfig, YZJLocation location) {
        this.presenter.view.onLocationReceived(location);
    }
}
