package com.galvonex.utils;

import java.util.Collections;

import analytics.EventTracker;

/** Tells the usage analytics that the contacts tab came into view. */
public final class ContactTabTracker {
    private ContactTabTracker() {
    }

    public static void onTabShown() {
        EventTracker.INSTANCE.track("contact_tab_shown", Collections.<String, String>emptyMap());
    }
}
