package zv;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.domain.ExtFriendTagInfo;

import java.util.List;

import cw.TagsDetailView;

/** What the screen of one tag's people asks of its presenter. */
public interface TagsDetailPresenter {

    void attachView(TagsDetailView view);

    /** Whether the user is listed among a company role's people. */
    void setShowMe(boolean showMe);

    /** Loads the people who hold a company role. */
    void loadCompanyRole(String roleId);

    /** Loads the friends who carry an outside-friend tag. */
    void loadPreview(ExtFriendTagInfo tag);

    /** Adds the people to the tag, or with delete takes them off it. */
    void updatePersons(String tagName, List<PersonDetail> persons, boolean delete);

    void deleteTag(String tagName);

    void search(String text);

    boolean contains(PersonDetail person, List<PersonDetail> persons);

    boolean isAllSelected(List<PersonDetail> all, List<PersonDetail> selected);

    /** The device's persons were synchronised: the shown people are loaded again. */
    void onSyncPersonEvent();
}
