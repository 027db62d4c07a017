package com.galvonex.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dornemex.eas.eclite.message.openserver.ExtFriendQueryResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.melvenix.android.domain.ExtFriendInfo;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.activity.ExtraFriendAddRemarksActivity;
import com.nbg.melvenix.client.R;

import callback.NetCallback;
import flags.FeatureFlags;
import selectorpresenter.ContactPresenter;
import selectorview.ContactSelectorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the phone's contacts (the system contacts provider) off the main thread, searches them by
 * name or number, and invites the picked ones as external friends by phone through the server.
 */
public class MobileContactSelectorPresenter implements ContactPresenter {

    private static final ExecutorService READER = Executors.newSingleThreadExecutor();
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private ContactSelectorView view;
    private final List<PhonePeople> contacts = new ArrayList<>();
    private boolean fromAddExtFriend;
    private boolean inviteMode;
    private Group group;

    public MobileContactSelectorPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setView(ContactSelectorView view) {
        this.view = view;
    }

    /** The phone's contacts with a number, one row a number, in the order of the lists' index letters (A to Z, "#" last) and pinyin. */
    public static List<PhonePeople> readPhoneContacts(Activity activity) {
        List<PhonePeople> list = new ArrayList<>();
        if (activity.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return list;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columns, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhonePeople people = new PhonePeople();
                people.setId(cursor.getString(0));
                people.setName(cursor.getString(1));
                people.setNumber(cursor.getString(2));
                list.add(people);
            }
        } catch (RuntimeException e) {
            // no contacts provider on this device: nothing to list
        }
        list.sort(java.util.Comparator.comparing((PhonePeople people) -> {
            String pinyin = app.util.PinyinUtils.toPinyin(people.getName()).toLowerCase();
            return (pinyin.matches("[a-z].*") ? "" : "~") + pinyin;
        }));
        return list;
    }

    @Override
    public void loadContacts(boolean forceRefresh) {
        READER.execute(() -> {
            List<PhonePeople> loaded = readPhoneContacts(activity);
            activity.runOnUiThread(() -> {
                contacts.clear();
                contacts.addAll(loaded);
                if (view != null && !view.isActivityFinishing()) {
                    view.showContacts(new ArrayList<>(contacts), forceRefresh);
                }
            });
        });
    }

    @Override
    public void loadContactsForGroup() {
        loadContacts(false);
    }

    @Override
    public void setFromAddExtFriend(boolean fromAddExtFriend) {
        this.fromAddExtFriend = fromAddExtFriend;
    }

    @Override
    public void setInviteMode(boolean inviteMode) {
        this.inviteMode = inviteMode;
    }

    @Override
    public void setOnlyRegistered(boolean onlyRegistered) {
        // every contact is listed: which numbers are registered is the server's to say when invited
        loadContacts(true);
    }

    @Override
    public void search(String key) {
        view.showContacts(app.util.LocalContactUtils.filterContacts(contacts, key), true);
        view.filterByLetter(key);
    }

    @Override
    public boolean isContactSelected(PhonePeople people, List<PhonePeople> selected) {
        for (PhonePeople p : selected) {
            if (p.getId().equals(people.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPersonSelected(PersonDetail person, List<PersonDetail> selected) {
        for (PersonDetail p : selected) {
            if (p.id != null && p.id.equals(person.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PersonDetail toPersonDetail(PhonePeople people) {
        PersonDetail person = new PersonDetail();
        person.id = people.getId();
        person.name = people.getName();
        person.defaultPhone = people.getNumberFixed();
        return person;
    }

    @Override
    public void onSectionSelected(PhonePeople people) {
        if (fromAddExtFriend) {
            Intent intent = new Intent(activity, ExtraFriendAddRemarksActivity.class);
            intent.putExtra("intent_phone_people", people);
            intent.putExtra("groupId", group == null ? null : group.groupId);
            activity.startActivityForResult(intent, 5);
            return;
        }
        Map<String, String> phoneNames = new LinkedHashMap<>();
        phoneNames.put(people.getNumberFixed(), people.getName());
        invite(phoneNames, () -> view.onInvited(people));
    }

    @Override
    public void inviteByPhoneInput() {
        InvitesPhoneNumberActivity.start(activity, null, group == null ? null : group.groupId, false, false, false,
                activity.getString(R.string.extraFriend));
    }

    @Override
    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public void confirmSelection(List<PersonDetail> selected) {
        Map<String, String> phoneNames = new LinkedHashMap<>();
        for (PersonDetail person : selected) {
            phoneNames.put(person.defaultPhone, person.name);
        }
        if (phoneNames.isEmpty()) {
            return;
        }
        invite(phoneNames, activity::finish);
    }

    /** Sends the invites; on success says so and runs then. */
    private void invite(Map<String, String> phoneNames, Runnable then) {
        FeatureFlags.invite(activity, phoneNames, null, inviteMode ? "invite" : "select", "PHONE",
                new NetCallback<NetResponse>() {
                    @Override
                    public void onResult(NetResponse response) {
                        if (!response.isSuccess()) {
                            view.showMessage(response.getError());
                            return;
                        }
                        List<ExtFriendInfo> invited = ((ExtFriendQueryResponse) response).extFriends;
                        if (invited.isEmpty()) {
                            view.showMessage(activity.getString(R.string.request_server_error));
                            return;
                        }
                        view.showMessage(activity.getString(R.string.contact_have_invited));
                        then.run();
                    }
                });
    }

    @Override
    public void inviteByWechat(Group group) {
        shareToWechat();
    }

    @Override
    public void inviteExtFriendByWechat() {
        shareToWechat();
    }

    /** WeChat takes the invite only where its app is installed. */
    private void shareToWechat() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            view.showMessage(activity.getString(R.string.contact_wechat_not_installed));
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onInviteJoinGroupResult(boolean success, Group group) {
        view.showMessage(activity.getString(success ? R.string.contact_have_invited : R.string.request_server_error));
    }
}
