/*
 * Answers a language query with the fixed value zh-CN, sent asynchronously in a JSON object under
 * the key language. If building the JSON throws, a failed response with no data is sent instead.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import org.json.JSONObject;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class GetLanguageOperation extends BaseJsOperation {

    public GetLanguageOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);
        try {
            JSONObject json = new JSONObject();
            json.put("language", "zh-CN");
            mResp.setSuccess(true);
            mResp.setData(json);
            mResp.send();
        } catch (Exception e) {
            mResp.setSuccess(false);
            mResp.setData(null);
            mResp.send();
        }
    }
}
