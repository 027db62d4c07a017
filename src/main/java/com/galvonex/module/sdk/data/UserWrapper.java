package com.galvonex.module.sdk.data;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The current user as the modules see it; state tells a login (136) from a kick-out (153).
 */
public class UserWrapper {
    private String openId;
    private String oid;
    private String name;
    private String userName;
    private String email;
    private String photoUrl;
    private int state;
    private final Map<String, String> extInfo = new HashMap<>();

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getOpenId() {
        return openId;
    }

    public JSONObject getExtInfo() {
        return new JSONObject(extInfo);
    }

    public void putExtInfo(String key, String value) {
        extInfo.put(key, value);
    }
}
