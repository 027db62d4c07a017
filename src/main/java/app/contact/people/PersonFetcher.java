/*
 * Common contract for turning loosely typed arguments into a list of person details.
 */
package app.contact.people;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public interface PersonFetcher {

    List<PersonDetail> fetch(Object... objs);
}
