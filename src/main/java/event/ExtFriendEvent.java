package event;

import com.dornemex.eas.eclite.model.PersonDetail;

/** An external friend added (type 2), removed (type 1) or opened (type 3) from a list row. */
public class ExtFriendEvent {
    private int position;
    private PersonDetail person;
    private int type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PersonDetail getPerson() {
        return person;
    }

    public void setPerson(PersonDetail person) {
        this.person = person;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
