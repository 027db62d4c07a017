package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Which rows of their own profile the company lets a person change (birthday, department, job,
 * teamName, hireDate, positiveDate, identityId), each true or false.
 */
public class GetAdmitChangeDataRequest extends PureJSONRequest<Map<String, Boolean>> {

    public GetAdmitChangeDataRequest(Response.Listener<Map<String, Boolean>> listener) {
        super(UrlUtils.buildUrl("openaccess/user/admitChangeData"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected Map<String, Boolean> parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            Map<String, Boolean> result = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, json.optBoolean(key));
            }
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
