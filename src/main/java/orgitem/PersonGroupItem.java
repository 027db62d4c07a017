package orgitem;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The managers of a department, shown together in one row. */
public class PersonGroupItem {
    private final List<PersonDetail> persons;

    public PersonGroupItem(List<PersonDetail> persons) {
        this.persons = persons;
    }

    public List<PersonDetail> getPersons() {
        return persons;
    }
}
