package com.galvonex.meeting.common.request;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.Response;

import util.ToastUtils;

/**
 * A listener for requests whose answer needs no handling: a failure shows the server's message,
 * unless interceptError takes it.
 */
public class SimpleResponseListener extends Response.Callback<String> {

    /** True when the subclass handles this error itself. */
    protected boolean interceptError(NetworkException ne) {
        return false;
    }

    @Override
    protected void onFail(NetworkException ne) {
        if (!interceptError(ne)) {
            ToastUtils.show(ne.getErrorMessage());
        }
    }
}
