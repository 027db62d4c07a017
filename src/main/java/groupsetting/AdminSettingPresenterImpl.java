package groupsetting;

import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;

import org.json.JSONObject;

/**
 * Runs the admin settings: each switch asks the server to set the group's rule to the other
 * value and shows what the server answers (a failure puts the switch back and tells why);
 * dissolving asks which kind of group it is first.
 */
public class AdminSettingPresenterImpl implements MainThreadOperation {

    private final JsOperation view;
    private Group group;

    public AdminSettingPresenterImpl(JsOperation view) {
        this.view = view;
    }

    @Override
    public void setGroup(Group group) {
        this.group = group;
        view.showGroupInfo(group);
    }

    @Override
    public void refreshGroup() {
        if (group == null) {
            return;
        }
        GroupRequests.send("xuntong/ecLite/convers/groupInfo", GroupRequests.body(group.groupId), (fresh, error) -> {
            if (fresh != null && !view.isPageFinishing()) {
                setGroup(fresh);
            }
        });
    }

    private void setRule(final String rule, final boolean value) {
        if (group == null) {
            return;
        }
        JSONObject body = GroupRequests.body(group.groupId);
        try {
            body.put("rule", rule).put("value", value);
        } catch (Exception ignored) {
        }
        GroupRequests.send("xuntong/ecLite/convers/setGroupRule", body, (fresh, error) -> {
            if (view.isPageFinishing()) {
                return;
            }
            if (fresh != null) {
                group = fresh;
            } else if (error != null) {
                view.showToast(error.getErrorMessage());
            }
            view.showGroupInfo(group);
        });
    }

    @Override
    public void toggleOnlyManagerAddMember() {
        setRule("onlyManagerCanAddMember", group != null && !group.onlyManagerCanAddMember);
    }

    @Override
    public void toggleAddMemberNeedsApprove() {
        setRule("addMemberNeedsManagerApprove", group != null && !group.addMemberNeedsManagerApprove);
    }

    @Override
    public void toggleGroupBanned() {
        setRule("groupBanned", group != null && !group.groupBanned);
    }

    @Override
    public void toggleNewMemberViewHistory() {
        setRule("newMemberCanViewHistory", group != null && !group.newMemberCanViewHistory);
    }

    @Override
    public void toggleCanAddExt() {
        setRule("canAddExt", group != null && !group.canAddExt);
    }

    @Override
    public void toggleOnlyManagerEditGroupName() {
        setRule("onlyManagerCanEditGroupName", group != null && !group.onlyManagerCanEditGroupName);
    }

    @Override
    public void toggleExitGroupNotice() {
        setRule("exitGroupNotice", group != null && !group.exitGroupNotice);
    }

    @Override
    public void toggleOnlyManagerAtAll() {
        setRule("onlyManagerCanAtAll", group != null && !group.onlyManagerCanAtAll);
    }

    @Override
    public void onDissolveClick() {
        if (group == null) {
            return;
        }
        if (group.isDepartGroup()) {
            view.showDissolveDeptGroupDialog();
        } else if (group.isRoleGroup()) {
            view.showDissolveRoleGroupDialog();
        } else {
            view.showDissolveGroupDialog();
        }
    }

    @Override
    public void dissolveGroup() {
        dissolve(false);
    }

    @Override
    public void dissolveBoundGroup() {
        dissolve(true);
    }

    /** A department or role group is unbound from its department or role as it goes. */
    private void dissolve(boolean unbind) {
        JSONObject body = GroupRequests.body(group.groupId);
        try {
            body.put("unbind", unbind);
        } catch (Exception ignored) {
        }
        GroupRequests.send("xuntong/ecLite/convers/dissolveGroup", body, (fresh, error) -> {
            if (error != null) {
                view.showToast(error.getErrorMessage());
                return;
            }
            new XTMessageDataHelper(MelvenixApplication.getAppContext()).delete(group.groupId);
            view.sendLightAppShareBroadcast();
            view.close();
        });
    }
}
