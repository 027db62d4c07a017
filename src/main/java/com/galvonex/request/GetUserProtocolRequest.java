package com.galvonex.request;

import com.galvonex.domain.UserProtocolInfo;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the user agreement in force and whether this user agreed to it.
 */
public class GetUserProtocolRequest extends PureJSONRequest<GetUserProtocolRequest.Result> {

    public static class Result {
        public UserProtocolInfo protocolInfo;
    }

    public GetUserProtocolRequest() {
        super(UrlUtils.buildUrl("openaccess/user/protocol"), null);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected Result parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            UserProtocolInfo info = new UserProtocolInfo();
            info.isAgree = json.optBoolean("isAgree");
            info.version = json.optString("version");
            info.url = json.optString("url");
            info.title = json.optString("title");
            Result result = new Result();
            result.protocolInfo = info;
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
