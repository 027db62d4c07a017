package com.galvonex.checkin.location;

import com.galvonex.location.data.YZJLocation;

import java.util.List;

/**
 * What GetNearAddressManager reports: a location fix or its failure, and the places found near a
 * position (source 1: the map's POI search, 0: the company server's) or the search's failure.
 */
public interface NearAddressCallback {
    void onLocationReceived(YZJLocation location, int sequence);

    void onLocationFailed(int errorCode, String errorMsg, int source);

    void onAddressLoaded(int code, List<YZJLocation> addresses, int source);

    void onSearchFailed(int errorCode, String errorMsg, int source);
}
