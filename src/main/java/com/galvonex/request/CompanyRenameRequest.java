package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Renames the company (its network id): the answer is the name now kept. */
public class CompanyRenameRequest extends PureJSONRequest<String> {
    private final String eid;
    private final String name;

    public CompanyRenameRequest(String eid, String name, Response.Listener<String> listener) {
        super(UrlUtils.buildUrl("openaccess/org/rename"), listener);
        this.eid = eid;
        this.name = name;
    }

    @Override
    public String getPureJSON() {
        try {
            return new JSONObject().put("eid", eid).put("name", name).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    protected String parse(String data) throws ParseException {
        try {
            return new JSONObject(data).getString("name");
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
