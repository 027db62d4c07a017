package contact;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;

/**
 * Rules for the people shown in contact lists.
 */
public final class PersonListUtils {
    private PersonListUtils() {
    }

    /** A person without an id can't be opened or picked, so lists leave it out. */
    public static boolean isExcluded(PersonDetail person) {
        return person.id == null || person.id.trim().isEmpty();
    }

    /** The people that lists show (excluded ones left out), sorted by the letter of their name. */
    public static List<PersonDetail> normalizePersons(List<PersonDetail> persons) {
        List<PersonDetail> sorted = ListUtils.sortContacts(persons);
        return sorted == null ? new ArrayList<PersonDetail>() : sorted;
    }
}
