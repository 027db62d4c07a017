package selectorview;

import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.domain.PhonePeople;

import java.util.List;

/**
 * A screen that lists the phone's contacts to pick or invite (MobileContactSelectorActivity,
 * InviteExtfriendFragment), as its presenter drives it.
 */
public interface ContactSelectorView {
    /** The contact was invited: its row shows so. */
    void onInvited(PhonePeople people);

    /** The contacts to list; an empty list clears the shown ones only when forceRefresh. */
    void showContacts(List<PhonePeople> list, boolean forceRefresh);

    /** The search key the list was filtered by. */
    void filterByLetter(String filter);

    void showMessage(String message);

    /** The group that the picked people are invited into. */
    void setGroup(Group group);

    boolean isActivityFinishing();
}
