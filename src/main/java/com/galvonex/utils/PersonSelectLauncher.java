package com.galvonex.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the person picker with its options.
 */
public final class PersonSelectLauncher {
    static final String PAGE = "com.galvonex.contact.PersonContactsSelectActivity";

    private PersonSelectLauncher() {
    }

    public static void launch(Activity activity, boolean multi, boolean showMe, boolean showOrg,
                              boolean showGroups, boolean createChat) {
        Intent intent = new Intent().setClassName(activity, PAGE);
        intent.putExtra("multi", multi);
        intent.putExtra("show_me", showMe);
        intent.putExtra("show_org", showOrg);
        intent.putExtra("show_groups", showGroups);
        intent.putExtra("create_chat", createChat);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        }
    }
}
