package com.galvonex.meeting.common.request;

import android.text.TextUtils;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.Response;

import util.ToastUtils;

import activity.ActivityStack;

public class ErrorToastCallback<T> extends Response.Callback<T> {
    private final boolean suppressError;

    public ErrorToastCallback(boolean suppressError) {
        this.suppressError = suppressError;
    }

    @Override
    protected void onFail(NetworkException e) {
        if (!shouldSuppressError(e) && !TextUtils.isEmpty(e.getErrorMessage())) {
            ToastUtils.show(ActivityStack.getTopActivity(), e.getErrorMessage());
        }

        onFinished();
    }

    @Override
    protected void onSuccess(T st) {
        onFinished();
    }

    public boolean shouldSuppressError(NetworkException e) {
        return suppressError;
    }

    public void onFinished() {
    }
}
