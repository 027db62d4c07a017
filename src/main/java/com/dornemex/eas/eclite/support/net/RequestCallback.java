package com.dornemex.eas.eclite.support.net;

import com.galvonex.networksdk.request.Request;

/**
 * Hears on the main thread the outcome of the request a RequestTask sent; returns true when it
 * handled the outcome as a success.
 */
public interface RequestCallback<R> {
    boolean onResponse(Request request, R response);
}
