package rolegroup;

import android.content.Context;

import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

/** What the role picker asks of its presenter. */
public interface RoleGroupsPresenter {
    void setContext(Context context);

    void setMultiChoice(boolean multiChoice);

    void setBlackList(List<RoleInfo> blackList);

    void setSelectedRoles(List<RoleInfo> selectedRoles);

    void loadRoles(String appId, String groupId);

    void toggleRole(RoleInfo role);

    void search(String word);

    void selectAll(boolean select);
}
