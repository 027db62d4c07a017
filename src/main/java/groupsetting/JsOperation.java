package groupsetting;

import com.dornemex.eas.eclite.model.Group;

/**
 * The admin settings screen as its presenter drives it: the group's rules shown as switches,
 * the dissolve dialogs, toasts and closing.
 */
public interface JsOperation {
    void showGroupInfo(Group group);

    void setOnlyManagerAtAllChecked(boolean checked);

    void setExitGroupNoticeChecked(boolean checked);

    void setOnlyManagerEditGroupNameChecked(boolean checked);

    void setCanAddExt(boolean checked);

    void setNewMemberViewHistoryChecked(boolean checked);

    void setGroupBannedChecked(boolean checked);

    void setOnlyManagerAddMemberChecked(boolean checked);

    void setAddMemberNeedsApproveChecked(boolean checked);

    void sendLightAppShareBroadcast();

    void close();

    void showToast(String msg);

    boolean isPageFinishing();

    void showDissolveGroupDialog();

    void showDissolveDeptGroupDialog();

    void showDissolveRoleGroupDialog();
}
