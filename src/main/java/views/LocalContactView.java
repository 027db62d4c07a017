package views;

import com.melvenix.android.domain.PhonePeople;

import java.util.List;

/** The phone-contact picker as its presenter sees it. */
public interface LocalContactView {

    /** The contacts loaded or found; forceReset clears the list when there are none. */
    void onContactsLoaded(List<PhonePeople> contacts, boolean forceReset);

    void setSelectAllVisible(boolean visible);
}
