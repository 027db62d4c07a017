package event;

import com.dornemex.eas.eclite.model.PersonDetail;

/** Posted on the Otto bus when a person is to be taken out of a member list that is on screen. */
public class MemberRemoveEvent {

    public String personId;
    private PersonDetail personDetail;

    public MemberRemoveEvent(PersonDetail personDetail) {
        this.personDetail = personDetail;
        this.personId = personDetail != null ? personDetail.id : null;
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }
}
