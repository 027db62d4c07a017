package views;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The screen that shows the members of a secret department; the presenter hands it the list. */
public interface SecretDeptView {

    void onMembersLoaded(List<PersonDetail> persons);

    /** The presenter's name for onMembersLoaded. */
    default void showMembers(List<PersonDetail> persons) {
        onMembersLoaded(persons);
    }
}
