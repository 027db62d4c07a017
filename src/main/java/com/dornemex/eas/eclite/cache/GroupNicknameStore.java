package com.dornemex.eas.eclite.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The nicknames people use in a group chat, kept on this device by group and person.
 */
public final class GroupNicknameStore {
    private GroupNicknameStore() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("group_nickname", Context.MODE_PRIVATE);
    }

    public static String getNicknameByGroupIdPersonId(String groupId, String personId) {
        return prefs().getString(groupId + "/" + personId, null);
    }

    public static void setNickname(String groupId, String personId, String nickname) {
        prefs().edit().putString(groupId + "/" + personId, nickname).apply();
    }
}
