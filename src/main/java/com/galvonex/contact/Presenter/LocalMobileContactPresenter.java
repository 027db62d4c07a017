package com.galvonex.contact.Presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.galvonex.ui.presenter.MobileContactSelectorPresenter;
import com.melvenix.android.domain.PhonePeople;

import java.util.ArrayList;
import java.util.List;

import app.util.LocalContactUtils;
import views.LocalContactView;

/**
 * Loads the phone's contacts for the phone-contact picker (only mobile numbers when asked), finds
 * those that match a search, and invites a typed number that matches nobody.
 */
public class LocalMobileContactPresenter {
    private final Activity activity;
    private LocalContactView view;
    private boolean onlyMobileNumber;
    private final List<PhonePeople> all = new ArrayList<>();

    public LocalMobileContactPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(LocalContactView view) {
        this.view = view;
    }

    public void setOnlyMobileNumber(boolean onlyMobileNumber) {
        this.onlyMobileNumber = onlyMobileNumber;
    }

    public void loadContacts() {
        all.clear();
        for (PhonePeople people : MobileContactSelectorPresenter.readPhoneContacts(activity)) {
            if (!onlyMobileNumber || people.getNumberFixed().matches("1\\d{10}")) {
                all.add(people);
            }
        }
        view.setSelectAllVisible(!all.isEmpty());
        view.onContactsLoaded(all, true);
    }

    /** The contacts whose name or number holds the query; all of them for an empty one. */
    public void search(String query) {
        view.setSelectAllVisible(TextUtils.isEmpty(query) && !all.isEmpty());
        view.onContactsLoaded(TextUtils.isEmpty(query) ? all : LocalContactUtils.filterContacts(all, query), true);
    }

    /** Opens the invite-by-number screen with the typed text as the number. */
    public void inviteFromSearch(EditText input) {
        activity.startActivity(new Intent(activity, InvitesPhoneNumberActivity.class)
                .putExtra("extra_f_content", input.getText().toString().trim()));
    }
}
