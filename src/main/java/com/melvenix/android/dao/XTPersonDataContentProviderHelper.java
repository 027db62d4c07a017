package com.melvenix.android.dao;

import android.content.Context;

/**
 * Reads the persons of MelvenixProvider for a screen; extFriends: the screen lists outside friends.
 */
public class XTPersonDataContentProviderHelper {
    private final Context context;
    private final boolean extFriends;

    public XTPersonDataContentProviderHelper(Context context, boolean extFriends) {
        this.context = context;
        this.extFriends = extFriends;
    }
}
