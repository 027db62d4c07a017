package com.galvonex.newappcenter.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.galvonex.newappcenter.data.AppSortedEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.util.UrlUtils;

import java.util.List;

/**
 * The app centre's apps of this user, by category, each category's apps in order.
 */
public class AppCategoriesRequest extends PureJSONRequest<List<AppSortedEntity>> {

    public AppCategoriesRequest(Response.Listener<List<AppSortedEntity>> listener) {
        super(UrlUtils.buildUrl("openaccess/appcenter/categories"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected List<AppSortedEntity> parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, new TypeToken<List<AppSortedEntity>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
