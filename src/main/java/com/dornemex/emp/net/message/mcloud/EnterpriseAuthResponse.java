package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's authentication state: status (-1 not applied, 0 checking, 1 passed, 2 failed),
 * whether this user may apply (again), the privileges of an authenticated company and, after a
 * failure, its reasons and the suggestion.
 */
public class EnterpriseAuthResponse extends NetResponse {
    public int status = -1;
    public boolean canReapply;
    public List<String> features = new ArrayList<>();
    public List<String> failReasons = new ArrayList<>();
    public String failSuggestion;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        status = data.optInt("status", -1);
        canReapply = data.optBoolean("canReapply");
        failSuggestion = getString(data, "failSuggestion");
        read(data.optJSONArray("features"), features);
        read(data.optJSONArray("failReasons"), failReasons);
    }

    private static void read(JSONArray items, List<String> into) {
        for (int i = 0; items != null && i < items.length(); i++) {
            into.add(items.optString(i));
        }
    }
}
