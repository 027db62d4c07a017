package views;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The outside-friends screen as its presenter sees it.
 */
public interface OutSideFriendView {

    void enableConfirmButton();

    /** The friends and the index letters of their names. */
    void updateContacts(List<PersonDetail> data, ArrayList<String> letters);

    /** Adds a letter to the index bar. */
    void filterContacts(String key);

    /** The group chat that the picked friends are invited into. */
    void setShareGroup(Group group);
}
