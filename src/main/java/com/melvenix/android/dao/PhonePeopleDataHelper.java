package com.melvenix.android.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.domain.PhonePeople;

/**
 * Keeps the invite status of the phone's contacts (by name and number), so that a reloaded
 * contact list still shows whom the user invited.
 */
public class PhonePeopleDataHelper {
    private final SharedPreferences prefs;

    public PhonePeopleDataHelper(Context context) {
        prefs = context.getSharedPreferences("phone_people", Context.MODE_PRIVATE);
    }

    /** Saves the contact's invite status. */
    public void update(PhonePeople people) {
        prefs.edit().putInt(people.getMapKey(), people.inviteStauts).apply();
    }
}
