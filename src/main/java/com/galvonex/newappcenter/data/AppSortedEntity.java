package com.galvonex.newappcenter.data;

import com.galvonex.room.appcenter.AppEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the app center with its apps in their order, as the server lists them.
 */
public class AppSortedEntity {
    private List<AppEntity> apps = new ArrayList<>();

    public List<AppEntity> getApps() {
        return apps;
    }
}
