package com.galvonex.location.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A location fix or a place: coordinates as the map SDK gives them (GCJ-02), and its address. */
public class YZJLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private String address;
    private String featureName;
    private String province;
    private String city;
    private String adCode;
    private int satelliteNumber;

    public YZJLocation() {
    }

    public YZJLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAddress() {
        return address;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    /** The location as the light apps read it. */
    public static JSONObject kdLocationToJson(YZJLocation location) throws JSONException {
        return kdLocationToJson(location, false);
    }

    /** With transform, the coordinates are turned from GCJ-02 into WGS-84 (GPS). */
    public static JSONObject kdLocationToJson(YZJLocation location, boolean transform) throws JSONException {
        double lat = location.latitude;
        double lng = location.longitude;
        if (transform) {
            double[] wgs = gcjToWgs(lat, lng);
            lat = wgs[0];
            lng = wgs[1];
        }
        JSONObject json = new JSONObject();
        json.put("latitude", lat);
        json.put("longitude", lng);
        json.put("altitude", location.altitude);
        json.put("accuracy", location.accuracy);
        json.put("address", location.address == null ? "" : location.address);
        json.put("featureName", location.featureName == null ? "" : location.featureName);
        json.put("province", location.province == null ? "" : location.province);
        json.put("city", location.city == null ? "" : location.city);
        json.put("adCode", location.adCode == null ? "" : location.adCode);
        return json;
    }

    private static final double AXIS = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** The usual one-step inverse of the GCJ-02 offset; outside China nothing is offset. */
    private static double[] gcjToWgs(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((AXIS * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat - dLat, lng - dLng};
    }

    @Override
    public String toString() {
        return "YZJLocation{latitude=" + latitude + ", longitude=" + longitude + ", accuracy=" + accuracy
                + ", address=" + address + ", featureName=" + featureName + "}";
    }
}
