package adapters;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.domain.PhonePeople;

import java.util.List;

import app.widget.PhoneContactAdapter;

/** The phone's contacts as a pick list (a PhoneContactAdapter): check marks for the selected. */
public class ContactListAdapter extends PhoneContactAdapter {

    public ContactListAdapter(Context context, List<PhonePeople> contacts) {
        super(context, contacts);
    }

    public void setShowInviteButton(boolean show) {
        setShowInvite(show);
    }

    public void setShowCheckBox(boolean show) {
        setSelectMode(show);
    }

    /** Contacts that may not be picked (none here). */
    public void setDisabledContacts(List<PhonePeople> contacts) {
    }

    public void setSelectedContacts(List<PhonePeople> contacts) {
        selectedPersons.clear();
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            PersonDetail person = new PersonDetail();
            person.defaultPhone = contacts.get(i).getNumberFixed();
            selectedPersons.add(person);
        }
    }
}
