package com.galvonex.contact.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Whether the signed-in user may see the phone numbers of the given people (ids, comma-separated). */
public class CheckMobileVisibleRangeByTokenRequest extends PureJSONRequest<Boolean> {
    private String checkedPersonIds;

    public CheckMobileVisibleRangeByTokenRequest(Response.Listener<Boolean> listener) {
        super(UrlUtils.buildUrl("openaccess/user/checkMobileVisible"), listener);
    }

    public void setCheckedPersonIds(String checkedPersonIds) {
        this.checkedPersonIds = checkedPersonIds;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personIds", checkedPersonIds).toString();
    }

    @Override
    protected Boolean parse(String data) throws ParseException {
        return Boolean.parseBoolean(data.trim());
    }
}
