package contract;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The organisation screen as its presenter drives it. */
public interface OrganStructView {
    void showGuideOverlay();

    void showItems(List<Object> items);

    void appendItems(List<Object> items, int count, boolean hasMore);

    void showCrumbs(List<OrgInfo> crumbs);

    void setEmptyVisible(boolean visible);

    void showAddPeopleTip(boolean show);

    void setSelectedPersons(List<PersonDetail> selectedPersons);

    void showStructInfo(boolean show);

    void showBottomSettingTip(boolean show);

    void showNameSettingTip(boolean show);

    void showDragSortTipDelayed(boolean delay);

    void setRightButton(boolean visible, String text);

    void showTopRightOptions(String url, List<String> items);

    void setBottomSettingVisible(boolean visible);

    void showCreateDeptTipDelayed(boolean delay);

    void showDeleteEditTipDelayed(boolean delay);

    void setCrumbVisible(Boolean visible);

    void showSelectAllBar(boolean show, boolean checked, String deptName);
}
