package rolecontract;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

import rolemodel.RoleCategory;
import rolemodel.RoleGroup;
import rolemodel.RoleSubGroup;

/** The screen that lists the company's role groups and finds roles by name. */
public interface RoleGroupsView2 {
    void showGroups(List<RoleGroup> groups, List<RoleSubGroup> subGroups);

    void showRolesAndCategories(List<RoleInfo> roles, List<RoleCategory> categories);

    void onPersonsLoaded(List<PersonDetail> persons);

    void setEmptyRoleVisible(boolean visible);

    void setEmptyDataVisible(boolean visible);

    void showLoading(boolean visible);
}
