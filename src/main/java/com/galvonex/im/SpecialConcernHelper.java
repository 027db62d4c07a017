package com.galvonex.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONObject;

/**
 * The people the user follows specially: set and cancelled on the server, and remembered here
 * once the server agreed, for that user.
 */
public final class SpecialConcernHelper {
    private SpecialConcernHelper() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("special_concern_" + com.dornemex.eas.eclite.model.Me.get().id, Context.MODE_PRIVATE);
    }

    /** Whether the other person of this one-to-one chat is followed specially. */
    public static boolean isConcerned(String groupId) {
        java.util.List<String> ids = com.melvenix.android.dao.XTMessageDataHelper.getParticipantIds(groupId);
        return prefs().getBoolean(ids.isEmpty() ? groupId : ids.get(0), false);
    }

    public static void setConcern(String personId, Response.Listener<String> callback) {
        send(personId, true, callback);
    }

    public static void cancelConcern(String personId, Response.Listener<String> callback) {
        send(personId, false, callback);
    }

    private static void send(final String personId, final boolean concern, final Response.Listener<String> callback) {
        String json;
        try {
            json = new JSONObject().put("personId", personId).put("concern", concern).toString();
        } catch (org.json.JSONException e) {
            json = "{}";
        }
        // the answer's data is read only on success: the concern is remembered then
        NetManager.getInstance().sendRequest(new JSONRequest("xuntong/ecLite/concern/set", json, callback) {
            @Override
            protected String parse(String data) {
                prefs().edit().putBoolean(personId, concern).apply();
                return super.parse(data);
            }
        });
    }
}
