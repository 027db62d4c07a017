package com.dornemex.xuntong.lightapp.runtime.jsparams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import jsbridge.JsResponse;

/**
 * defHomeMainTitleBar's parameters, {"title": ..., "buttons": [{"text", "callBackId"}]}: a
 * chosen button answers the page with its callBackId, each time.
 */
public class DefHomeMainTitleBarWrapper {
    public String title;
    public List<Button> buttons;

    private transient JsResponse response;
    private transient String appId;

    public static class Button {
        public String text;
        public String callBackId;
    }

    /** Lets the buttons answer through the response, for the given app. */
    public void armClickListener(JsResponse response, String appId) {
        this.response = response;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** Tells the page the button was chosen. */
    public void onClick(Button button) {
        if (response == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("callBackId", button.callBackId);
        } catch (JSONException e) {
            return;
        }
        response.setKeepCallback(true);
        response.success(data);
    }
}
