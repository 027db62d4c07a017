package com.galvonex.checkin.request;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.checkin.data.DAttendClockTokenBean;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a check-in token: the time it vouches for a check-in that will be handed in
 * later.
 */
public class DAttendClockTokenRequest extends PureJSONRequest<DAttendClockTokenBean> {
    public String oid;

    public DAttendClockTokenRequest(Response.Listener<DAttendClockTokenBean> listener) {
        super(NetworkClient.getBaseUrl() + "attendance/clockToken", listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("oid", oid).toString();
    }

    @Override
    protected DAttendClockTokenBean parse(String data) throws ParseException {
        try {
            return DAttendClockTokenBean.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
