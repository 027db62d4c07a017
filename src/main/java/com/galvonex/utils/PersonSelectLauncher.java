package com.galvonex.utils;

import android.app.Activity;
import android.content.Intent;

import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;

/**
 * Opens the person picker with its options; with createChat the picked person's chat opens.
 */
public final class PersonSelectLauncher {

    private PersonSelectLauncher() {
    }

    public static void launch(Activity activity, boolean multi, boolean showMe, boolean showOrg,
                              boolean showGroups, boolean createChat) {
        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setShowMe(showMe);
        uiInfo.setShowOrganizationView(showOrg);
        uiInfo.setShowGroupView(showGroups);
        Intent intent = new Intent(activity, PersonContactsSelectActivity.class);
        intent.putExtra("is_multiple_choice", multi);
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo);
        intent.putExtra("is_new_msg_fragment_to_select", createChat);
        activity.startActivity(intent);
    }
}
