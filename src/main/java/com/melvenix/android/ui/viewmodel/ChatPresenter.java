/*
 * The chat screen's presenter: asks for a single location fix and forwards the outcome to its
 * view: the location itself on success, or one fixed error string on failure.
 */
package com.melvenix.android.ui.viewmodel;

import com.nbg.melvenix.client.R;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;

import app.util.ResourceUtils;
import location.LocationService;

public class ChatPresenter {

    /** The chat screen as the presenter sees it. */
    public interface View {
        void showError(String error);

        void onLocationReceived(YZJLocation location);
    }

    final View view;

    public ChatPresenter(View view) {
        this.view = view;
    }

    public void requestLocation() {
        LocationService.getInstance().requestOnceLocation(new OnceLocationListener() {
            @Override
            public void onError(int type, LocationConfig locationConfig, int errorCode, String errorMessage) {
                // The type, config, error code and message are ignored, so every failure shows the same
                // resource string.
                view.showError(ResourceUtils.getStringRes(R.string.ext_342));
            }

            @Override
            public void onReceivedOnceLocation(int type, LocationConfig locationConfig, YZJLocation location) {
                view.onLocationReceived(location);
            }
        });
    }
}
