package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The company's settings of the person lists: whether a row shows the person's department and job. */
public class GetConfigInfoRequest extends PureJSONRequest<GetConfigInfoRequest.PersonConfigInfoShowDetail> {

    public static class PersonConfigInfoShowDetail {
        private final boolean showOrgJobInfo;

        public PersonConfigInfoShowDetail(boolean showOrgJobInfo) {
            this.showOrgJobInfo = showOrgJobInfo;
        }

        public boolean getShowOrgJobInfo() {
            return showOrgJobInfo;
        }
    }

    public GetConfigInfoRequest(Response.Listener<PersonConfigInfoShowDetail> listener) {
        super(UrlUtils.buildUrl("openaccess/user/configInfo"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected PersonConfigInfoShowDetail parse(String data) throws ParseException {
        try {
            return new PersonConfigInfoShowDetail(new JSONObject(data).optBoolean("showOrgJobInfo", true));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
