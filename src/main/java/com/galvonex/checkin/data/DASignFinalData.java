package com.galvonex.checkin.data;

import com.dornemex.eas.eclite.model.CommonAd;
import com.galvonex.checkin.domain.CheckinAd;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One check-in record as the server keeps it: when and where the user signed, and the remark.
 */
public class DASignFinalData implements Serializable {
    public String id;
    public long clockInTime;
    public double latitude;
    public double longitude;
    public String featureName;
    public String remark;
    /** The company's check-in activity shown after this check-in, or null. */
    public CommonAd ad;
    /** The same activity when it comes with action buttons, else null. */
    public CheckinAd checkinAd;

    public static DASignFinalData fromJson(JSONObject json) {
        DASignFinalData data = new DASignFinalData();
        data.id = json.optString("id");
        data.clockInTime = json.optLong("clockInTime");
        data.latitude = json.optDouble("latitude");
        data.longitude = json.optDouble("longitude");
        data.featureName = json.optString("featureName");
        data.remark = json.optString("remark");
        JSONObject ad = json.optJSONObject("ad");
        if (ad != null) {
            data.ad = new CommonAd();
            data.ad.key = ad.optString("key");
            data.ad.pictureUrl = ad.optString("pictureUrl");
            data.ad.detailUrl = ad.optString("detailUrl");
            data.ad.canClose = ad.optBoolean("canClose", true);
            data.checkinAd = CheckinAd.fromJson(ad);
        }
        return data;
    }
}
