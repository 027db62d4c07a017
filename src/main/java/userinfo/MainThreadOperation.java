package userinfo;

import com.dornemex.eas.eclite.model.PersonDetail;

/**
 * The header row of an outside contact's profile: the person it shows (photo, name, job title,
 * gender and whether he is a friend).
 */
public class MainThreadOperation {
    private final PersonDetail personDetail;

    public MainThreadOperation(PersonDetail personDetail) {
        this.personDetail = personDetail;
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }
}
