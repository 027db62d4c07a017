package colleague;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

import orginfo.OrgInfo2;

/** The colleagues tab as its presenter drives it: the people, the user's own departments, the linked spaces row. */
public interface ColleagueView {
    void onPersonListLoaded(List<PersonDetail> personList);

    void setLinkSpaceVisible(boolean visible);

    void showOrgLoading(boolean show, boolean showAsFailState, String failReason);

    void showOrgList(List<OrgInfo2> data, boolean status);

    void rotateNavOrgIcon(boolean isShow, float currentAngle);
}
