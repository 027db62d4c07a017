package com.galvonex.checkin.request;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a check-in at a place; the server records it and answers the record. A field check-in
 * (sign-out) adds the address, photos and the earlier record it replaces; one made offline carries
 * the token that vouches for its time.
 */
public class DAttendSignRequest extends PureJSONRequest<DASignFinalData> {
    public String oid;
    public double latitude;
    public double longitude;
    public String featureName;
    public String remark;
    public String featureDetail;
    public String photoIds;
    public String configId;
    public String removeRecordId;
    public String token;

    public DAttendSignRequest(Response.Listener<DASignFinalData> listener) {
        super(NetworkClient.getBaseUrl() + "attendance/clockIn", listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("oid", oid).put("latitude", latitude).put("longitude", longitude)
                .put("featureName", featureName).put("remark", remark).put("featureDetail", featureDetail)
                .put("photoIds", photoIds).put("configId", configId).put("removeRecordId", removeRecordId)
                .put("token", token).toString();
    }

    @Override
    protected DASignFinalData parse(String data) throws ParseException {
        try {
            return DASignFinalData.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
