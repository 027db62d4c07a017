package com.galvonex.checkin.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A company Wi-Fi network that counts as being at work: its name (SSID) and access point (BSSID).
 */
public class DWifiAttendSetsBean implements Parcelable {
    public String ssid;
    public String bssid;

    public DWifiAttendSetsBean() {
    }

    protected DWifiAttendSetsBean(Parcel in) {
        ssid = in.readString();
        bssid = in.readString();
    }

    public static DWifiAttendSetsBean fromJson(JSONObject json) {
        DWifiAttendSetsBean bean = new DWifiAttendSetsBean();
        bean.ssid = json.optString("ssid");
        bean.bssid = json.optString("bssid");
        return bean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DWifiAttendSetsBean> CREATOR = new Creator<DWifiAttendSetsBean>() {
        @Override
        public DWifiAttendSetsBean createFromParcel(Parcel in) {
            return new DWifiAttendSetsBean(in);
        }

        @Override
        public DWifiAttendSetsBean[] newArray(int size) {
            return new DWifiAttendSetsBean[size];
        }
    };
}
