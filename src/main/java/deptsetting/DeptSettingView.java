package deptsetting;

import java.util.List;

import dept.DeptMember;

/** The department settings screen, told what the server holds for the department. */
public interface DeptSettingView {

    void onHideDeptMembersLoaded(String secretMode, List<DeptMember> members);

    void onShowDeptMembersLoaded(String secretMode, List<DeptMember> members);

    void onSecretConfigLoaded(String secretMode, String secretHint, boolean useVasUrl);

    void onDeptGroupSet(String deptGroupId);
}
