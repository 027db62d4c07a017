package com.galvonex.location.listener;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;

/** The fixes of a continuous location request, one call each, or an error code and its message. */
public interface ContinuousLocationListener {
    void onReceivedContinuousLocation(int locType, LocationConfig config, YZJLocation location);

    void onError(int locType, LocationConfig config, int errorCode, String errorMsg);
}
