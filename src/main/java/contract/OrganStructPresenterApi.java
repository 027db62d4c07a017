package contract;

import android.content.Intent;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.navorg.OrganStructBottomSettingView;

import orgitem.DeptItem;

/** What the organisation screen asks of its presenter. */
public interface OrganStructPresenterApi {
    void attachView(OrganStructView view);

    void bindBottomSettingView(OrganStructBottomSettingView view);

    void setOrgType(int type);

    void setMaxSelectCount(int count);

    void setIntent(Intent intent);

    void loadOrg(String orgId);

    void initEditMode();

    void onBackClicked();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onExitWithSelection();

    void onSelectAllClicked(boolean select);

    void onSelectAllIconClicked(boolean select);

    void onTopRightClicked();

    void setNetworkHidden(boolean hidden);

    void onDeptChecked(OrgInfo orgInfo, DeptItem item);

    void onPersonClicked(PersonDetail person);

    void onConfirmClicked();

    void onUnallotClicked();

    void onItemMoved(int from, int to);

    void onMoreClicked();

    void onSearchClicked();

    void refreshInnerPersons();
}
