package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/**
 * The id of a new captcha; its image is served under that id.
 */
public class CaptchaImageResponse extends NetResponse {
    public String captchaId;

    @Override
    protected void decode(JSONObject answer) throws Exception {
        JSONObject json = answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
        captchaId = getString(json, "captchaId");
    }
}
