package com.galvonex.attendance.util;

import android.content.Context;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import smartatt.SmartAttHelper;

/**
 * The user's smart attendance set-up, reloaded from the server when a push says it changed: the
 * rules (SmartAttHelper) and the intelligent sign-in status (0: ready, anything else: not now).
 */
public final class AttendanceUtils {
    private AttendanceUtils() {
    }

    public static int getIntelligentStatus() {
        return MelvenixApplication.getAppContext().getSharedPreferences("smart_att", Context.MODE_PRIVATE)
                .getInt("intelligentStatus", 0);
    }

    public static void refreshAttendConfig() {
        reload();
    }

    public static void refreshIntelligentStatus() {
        reload();
    }

    private static void reload() {
        NetManager.getInstance().sendRequest(new ConfigRequest(new Response.Listener<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject config) {
                SmartAttHelper.setRules(config.optBoolean("enabled"), config.optBoolean("intelligentOpen"));
                MelvenixApplication.getAppContext().getSharedPreferences("smart_att", Context.MODE_PRIVATE)
                        .edit().putInt("intelligentStatus", config.optInt("intelligentStatus")).apply();
            }
        }));
    }

    static class ConfigRequest extends Request<JSONObject> {
        ConfigRequest(Response.Listener<JSONObject> listener) {
            super(GET, NetworkClient.getBaseUrl() + "attendance/smartConfig", listener);
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = super.getParams();
            params.put("oid", Me.get().oId);
            return params;
        }

        @Override
        protected JSONObject parse(String data) throws ParseException {
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }
}
