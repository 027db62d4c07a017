package rolecontract;

import java.util.List;

/** Loads the role groups, searches roles and loads the people already picked (by id). */
public interface RolePresenter {
    void attachView(RoleGroupsView2 view);

    void loadRoleGroups(String appIds);

    void searchRoles(String keyword, String appIds);

    void loadSelectedPersons(List<String> personIds);
}
