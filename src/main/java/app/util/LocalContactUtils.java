package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own contacts: whether the app may read them, and those whose name or number holds a
 * keyword.
 */
public final class LocalContactUtils {

    private LocalContactUtils() {
    }

    /** Fails when the app may not read the phone's contacts. */
    public static void checkPermission(Activity activity) throws AbsException {
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            throw new AbsException("no permission to read contacts");
        }
    }

    /** The phone's contacts (none without the permission). */
    public static List<PhonePeople> readContacts(Activity activity) {
        return com.galvonex.ui.presenter.MobileContactSelectorPresenter.readPhoneContacts(activity);
    }

    /** The contacts whose name or number holds the keyword (case ignored); none of a null list. */
    public static List<PhonePeople> filterContacts(List<PhonePeople> contacts, String keyword) {
        List<PhonePeople> result = new ArrayList<>();
        String key = keyword.toLowerCase();
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            PhonePeople people = contacts.get(i);
            String name = people.getName() == null ? "" : people.getName().toLowerCase();
            String number = people.getNumberFixed() == null ? "" : people.getNumberFixed();
            if (name.contains(key) || number.contains(key)) {
                result.add(people);
            }
        }
        return result;
    }
}
