package com.galvonex.checkin.location;

import com.galvonex.location.data.YZJLocation;

import java.util.List;

/**
 * A NearAddressCallback for screens that only want the places: the places found (with the server's
 * total) or one error, whether the location or the search failed.
 */
public abstract class NearAddressCallback2 implements NearAddressCallback {

    public abstract void onSuccess(int totalCount, List<YZJLocation> nearLocations, int nearSource);

    public abstract void onError(int errCode, String errMsg, int nearSource);

    @Override
    public void onLocationReceived(YZJLocation location, int sequence) {
    }

    @Override
    public void onLocationFailed(int errorCode, String errorMsg, int source) {
        onError(errorCode, errorMsg, source);
    }

    @Override
    public void onAddressLoaded(int code, List<YZJLocation> addresses, int source) {
        onSuccess(code, addresses, source);
    }

    @Override
    public void onSearchFailed(int errorCode, String errorMsg, int source) {
        onError(errorCode, errorMsg, source);
    }
}
