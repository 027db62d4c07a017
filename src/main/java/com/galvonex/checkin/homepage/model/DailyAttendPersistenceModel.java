package com.galvonex.checkin.homepage.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.eas.eclite.model.Me;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in screens' store on the device (preferences file "checkin"): the offline check-ins,
 * each with its token, that wait to be handed in to the server. Each user's wait for him: the server
 * takes a token only from the person it was given to, so another who logs in on the device meanwhile
 * would have them refused and lost.
 */
public class DailyAttendPersistenceModel {
    private static final String KEY_OFFLINE = "offline_signs";
    private final SharedPreferences prefs;

    public DailyAttendPersistenceModel(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("checkin", Context.MODE_PRIVATE);
    }

    public List<JSONObject> getOfflineSigns() {
        List<JSONObject> signs = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                signs.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            // a store that can't be read holds nothing
        }
        return signs;
    }

    public void addOfflineSign(JSONObject sign) {
        List<JSONObject> signs = getOfflineSigns();
        signs.add(sign);
        save(signs);
    }

    /** Drops the offline check-in of this token once the server has it. */
    public void removeOfflineSign(String token) {
        List<JSONObject> signs = getOfflineSigns();
        for (int i = signs.size() - 1; i >= 0; i--) {
            if (token.equals(signs.get(i).optString("token"))) {
                signs.remove(i);
            }
        }
        save(signs);
    }

    private void save(List<JSONObject> signs) {
        prefs.edit().putString(key(), new JSONArray(signs).toString()).apply();
    }

    private static String key() {
        return KEY_OFFLINE + "/" + Me.get().oId;
    }
}
