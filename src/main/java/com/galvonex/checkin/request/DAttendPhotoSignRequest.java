package com.galvonex.checkin.request;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.checkin.data.PictureSignBean;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a photo check-in (no location): its uploaded photos, remark and type; with a token, one
 * that was made offline at the token's time. The server records it and answers the record.
 */
public class DAttendPhotoSignRequest extends PureJSONRequest<PictureSignBean> {
    public String oid;
    public String photoIds;
    public int type;
    public String remark;
    public String configId;
    public String removeRecordId;
    public String token;

    public DAttendPhotoSignRequest(Response.Listener<PictureSignBean> listener) {
        super(NetworkClient.getBaseUrl() + "attendance/photoSign", listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("oid", oid).put("photoIds", photoIds).put("type", type).put("remark", remark)
                .put("configId", configId).put("removeRecordId", removeRecordId).put("token", token).toString();
    }

    @Override
    protected PictureSignBean parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            PictureSignBean bean = new PictureSignBean(null);
            bean.setRecordId(json.optString("id"));
            bean.setType(json.optInt("type"));
            bean.setTime(json.optLong("clockInTime"));
            bean.setPhotoIds(json.optString("photoIds"));
            bean.setFeature(json.optString("featureName"));
            bean.setConfigId(json.optString("configId"));
            return bean;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
