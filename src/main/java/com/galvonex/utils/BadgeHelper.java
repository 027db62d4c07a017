package com.galvonex.utils;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.ui.view.BadgeView;
import com.nbg.melvenix.client.R;

/** The badge over a person's avatar: "not activated" while the person has never opened the app. */
public final class BadgeHelper {
    private BadgeHelper() {
    }

    public static void bindPersonBadge(BadgeView badge, PersonDetail person) {
        if (person != null && !person.isExtPerson() && !person.hasOpened()) {
            badge.setText(R.string.userinfo_badge_not_opened);
            badge.show();
        } else {
            badge.hide();
        }
    }
}
