package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvenix.android.util.UrlUtils;
import com.melvenix.android.data.prefs.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/** What the company lets a department manager (not an admin) change of the colleagues. */
public class GetAllowOrgAdminPropertiesRequest extends PureJSONRequest<GetAllowOrgAdminPropertiesRequest.AllowOrgAdminProperties> {

    /** Each flag allows one change; all are off until the company allows them. */
    public static class AllowOrgAdminProperties {
        public boolean name;
        public boolean gender;
        public boolean department;
        public boolean jobTitle;
        public boolean hideUpdatePhone;
        public boolean quit;
        public boolean setDirectManager;
        public boolean partTimeJob;
    }

    public GetAllowOrgAdminPropertiesRequest(Response.Listener<AllowOrgAdminProperties> listener) {
        super(UrlUtils.buildUrl("openaccess/user/allowOrgAdminProperties"), listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("token", UserPrefs.getToken()).toString();
    }

    @Override
    protected AllowOrgAdminProperties parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, AllowOrgAdminProperties.class);
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }
}
