package contact;

import com.dornemex.eas.eclite.model.PersonDetail;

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
}
