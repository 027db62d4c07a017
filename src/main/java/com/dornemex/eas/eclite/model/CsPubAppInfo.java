package com.dornemex.eas.eclite.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A public (service) account of the company, such as customer service: fConfig says whether it
 * is set up for this company, url where it is reached.
 */
public class CsPubAppInfo implements Serializable {
    public String id;
    public String name;
    public String url;
    public boolean fConfig;

    public static CsPubAppInfo fromJson(JSONObject json) {
        CsPubAppInfo info = new CsPubAppInfo();
        info.id = json.optString("id");
        info.name = json.optString("name");
        info.url = json.optString("url");
        info.fConfig = json.optBoolean("fConfig");
        return info;
    }
}
