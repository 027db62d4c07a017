package com.galvonex.checkin.request;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.checkin.domain.CheckPointInfo;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a check-in point among the company's check-in places (a new one when it has no id yet);
 * the server answers the point's id.
 */
public class DAttendSavePointRequest extends PureJSONRequest<String> {
    private final CheckPointInfo point;

    public DAttendSavePointRequest(CheckPointInfo point, Response.Listener<String> listener) {
        super(NetworkClient.getBaseUrl() + "attendance/savePoint", listener);
        this.point = point;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("id", point.id == null ? "" : point.id)
                .put("positionName", point.positionName)
                .put("remark", point.positionNameRemark)
                .put("address", point.address)
                .put("latitude", point.lat)
                .put("longitude", point.lng)
                .put("offset", point.offset)
                .put("startWorkBegin", point.startWorkBegin)
                .put("startWorkEnd", point.startWorkEnd)
                .put("endWorkBegin", point.endWorkBegin)
                .put("endWorkEnd", point.endWorkEnd)
                .put("clockInSectionTimes", point.clockInSectionTimes).toString();
    }

    @Override
    protected String parse(String data) throws ParseException {
        try {
            return new JSONObject(data).getString("id");
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
