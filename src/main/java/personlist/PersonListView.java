package personlist;

import android.content.Intent;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.melvenix.android.ui.view.TitleBar;

import java.util.List;

/** The person picker's screen: what its presenter (PersonListUtils) shows on it. */
public interface PersonListView {
    void enableFastScroll(boolean enable);

    void showLoading(String message);

    void dismissLoading();

    void showToast(String message);

    void setShareFlag(boolean shareFlag);

    void onGroupCreated(Group group, boolean isChatSetting);

    void setInviteGroup(Group group);

    void setContactType(String contactType);

    void showRoleGroup(boolean isSpecialist);

    void openChat(Intent intent, Group group, int startMsgTime, String msgTip, boolean callListener);

    TitleBar getTitleBar();

    void updateSearchPersons(List<PersonDetail> persons);

    void showPersonTips(String extendRange);

    /** refreshType 1: the list changed; 2: the search hits changed. */
    void onSelectedChanged(List<PersonDetail> selectedPersons, List<String> selectedIds, int refreshType);

    void onPersonListLoaded(List<PersonDetail> persons);

    void setMultiSelect(boolean multiSelect);

    void onUIInfoLoaded(PersonContactUIInfo uiInfo);

    void hideHeader(boolean hide);

    void showJobTitle(boolean show);

    void showCompanyRoleTags(boolean show);
}
