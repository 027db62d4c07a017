package rolegroup;

import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

/** The role picker as its presenter drives it. */
public interface RoleGroupsView {
    void showRoles(List<RoleInfo> all);

    void showSelectedRoles(List<RoleInfo> selected);

    void showEmptyView(boolean isShowEmpty);

    void showLoading(boolean isShow);
}
