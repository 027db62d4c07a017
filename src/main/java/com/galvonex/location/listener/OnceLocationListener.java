package com.galvonex.location.listener;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;

/** The answer to a single location request: one fix, or an error code and its message. */
public interface OnceLocationListener {
    void onReceivedOnceLocation(int locType, LocationConfig config, YZJLocation location);

    void onError(int locType, LocationConfig config, int errorCode, String errorMsg);
}
