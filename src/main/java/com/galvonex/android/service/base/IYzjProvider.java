package com.galvonex.android.service.base;

import android.content.Context;

/**
 * Makes the service that the ServiceLocator hands out under getServiceName().
 */
public interface IYzjProvider<T> {
    T newService(Context context);

    void applyOptions(Context context);

    String getServiceName();
}
