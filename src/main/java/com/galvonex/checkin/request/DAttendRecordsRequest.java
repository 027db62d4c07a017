package com.galvonex.checkin.request;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.galvonex.checkin.data.DWifiAttendSetsBean;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's check-ins of today with the company's check-in places.
 */
public class DAttendRecordsRequest extends Request<DAttendRecordsRequest.Result> {
    private final String oid;

    public static class Result {
        public final List<DASignFinalData> records = new ArrayList<>();
        public final ArrayList<DGpsAttendSetsBean> attendSets = new ArrayList<>();
        public final ArrayList<DWifiAttendSetsBean> wifiSets = new ArrayList<>();
        public String rescueTip;
        public boolean needFaceRecognition;
        /** A field check-in needs a photo (the check-in group's openExtraPicture). */
        public boolean openExtraPicture;
    }

    public DAttendRecordsRequest(String oid, Response.Listener<Result> listener) {
        super(GET, NetworkClient.getBaseUrl() + "attendance/records", listener);
        this.oid = oid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("oid", oid);
        return params;
    }

    @Override
    protected Result parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            Result result = new Result();
            JSONArray records = json.optJSONArray("records");
            for (int i = 0; records != null && i < records.length(); i++) {
                result.records.add(DASignFinalData.fromJson(records.getJSONObject(i)));
            }
            JSONArray sets = json.optJSONArray("attendSets");
            for (int i = 0; sets != null && i < sets.length(); i++) {
                result.attendSets.add(DGpsAttendSetsBean.fromJson(sets.getJSONObject(i)));
            }
            JSONArray wifi = json.optJSONArray("wifiSets");
            for (int i = 0; wifi != null && i < wifi.length(); i++) {
                result.wifiSets.add(DWifiAttendSetsBean.fromJson(wifi.getJSONObject(i)));
            }
            result.needFaceRecognition = json.optBoolean("needFaceRecognition");
            result.openExtraPicture = json.optBoolean("openExtraPicture");
            result.rescueTip = json.isNull("rescueTip") ? null : json.optString("rescueTip", null);
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
