package selectorpresenter;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.domain.PhonePeople;

import selectorview.ContactSelectorView;

import java.util.List;

/**
 * Loads the phone's contacts for a ContactSelectorView, searches them and invites the picked ones
 * (as external friends by phone, or into a group).
 */
public interface ContactPresenter {
    void setView(ContactSelectorView view);

    /** Reads the phone's contacts; forceRefresh clears the shown list even when none are found. */
    void loadContacts(boolean forceRefresh);

    /** Reads the contacts to add to a group (or a meeting). */
    void loadContactsForGroup();

    /** Rows offer "add" (external friend with name and company) instead of "invite". */
    void setFromAddExtFriend(boolean fromAddExtFriend);

    /** Invite mode: a row's button invites the contact at once. */
    void setInviteMode(boolean inviteMode);

    /** Lists only registered contacts, or all of them; loads the list. */
    void setOnlyRegistered(boolean onlyRegistered);

    void search(String key);

    boolean isContactSelected(PhonePeople people, List<PhonePeople> selected);

    boolean isPersonSelected(PersonDetail person, List<PersonDetail> selected);

    PersonDetail toPersonDetail(PhonePeople people);

    /** The button of a contact's row was pressed. */
    void onSectionSelected(PhonePeople people);

    /** The number is typed in by hand. */
    void inviteByPhoneInput();

    void setGroup(Group group);

    /** Invites the picked people. */
    void confirmSelection(List<PersonDetail> selected);

    void inviteByWechat(Group group);

    void inviteExtFriendByWechat();

    void onInviteJoinGroupResult(boolean success, Group group);
}
