package rolepresenter;

import java.util.List;

import roleview.PersonContactRolesView;

/**
 * Loads the roles for PersonContactRolesView: those of a role group (setParams), or the given
 * roles (setRoleIds) with the people picked before (setSelectedPersonIds).
 */
public interface PersonContactPresenter {
    void setView(PersonContactRolesView view);

    void setParams(String eid, String groupId, String appId);

    void setRoleIds(String roleIds);

    void setSelectedPersonIds(List<String> personIds);

    void start();
}
