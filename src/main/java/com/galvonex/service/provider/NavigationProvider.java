package com.galvonex.service.provider;

import android.content.Context;

import com.galvonex.android.service.base.IYzjProvider;
import com.galvonex.service.INavigationService;

/**
 * Hands out the navigation service under its name (INavigationService.NAME).
 */
public class NavigationProvider implements IYzjProvider<INavigationService> {

    @Override
    public INavigationService newService(Context context) {
        return INavigationService.getInstance();
    }

    @Override
    public void applyOptions(Context context) {

    }

    @Override
    public String getServiceName() {
        return INavigationService.NAME;
    }
}
