package groupsetting;

import com.dornemex.eas.eclite.model.Group;

/**
 * What the admin settings screen asks of its presenter: each rule switched, the group dissolved.
 */
public interface MainThreadOperation {
    void setGroup(Group group);

    void refreshGroup();

    void toggleOnlyManagerAddMember();

    void toggleAddMemberNeedsApprove();

    void toggleGroupBanned();

    void toggleNewMemberViewHistory();

    void toggleCanAddExt();

    void toggleOnlyManagerEditGroupName();

    void toggleExitGroupNotice();

    void toggleOnlyManagerAtAll();

    void onDissolveClick();

    void dissolveGroup();

    void dissolveBoundGroup();
}
