package groupsetting;

import com.dornemex.eas.eclite.cache.Cache;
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
    /** The value each rule was last asked to take while its answer is awaited: a tap meanwhile is sent once that answer comes. */
    private final java.util.Map<String, Boolean> asked = new java.util.HashMap<>();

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
        if (asked.containsKey(rule)) {
            asked.put(rule, !asked.get(rule));
            return;
        }
        asked.put(rule, value);
        JSONObject body = GroupRequests.body(group.groupId);
        try {
            body.put("rule", rule).put("value", value);
        } catch (Exception ignored) {
        }
        GroupRequests.send("xuntong/ecLite/convers/setGroupRule", body, (fresh, error) -> {
            Boolean last = asked.remove(rule);
            if (fresh != null && last != value) {
                setRule(rule, last);
                return;
            }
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

    /** The group as the screen shows it: the screen's own group answer is kept on the device (GroupInfoPresenter). */
    private Group shown() {
        Group kept = group == null ? null : Cache.getGroup(group.groupId);
        return kept != null ? kept : group;
    }

    @Override
    public void toggleOnlyManagerAddMember() {
        setRule("onlyManagerCanAddMember", shown() != null && !shown().onlyManagerCanAddMember);
    }

    @Override
    public void toggleAddMemberNeedsApprove() {
        setRule("addMemberNeedsManagerApprove", shown() != null && !shown().addMemberNeedsManagerApprove);
    }

    @Override
    public void toggleGroupBanned() {
        setRule("groupBanned", shown() != null && !shown().groupBanned);
    }

    @Override
    public void toggleNewMemberViewHistory() {
        setRule("newMemberCanViewHistory", shown() != null && !shown().newMemberCanViewHistory);
    }

    @Override
    public void toggleCanAddExt() {
        setRule("canAddExt", shown() != null && !shown().canAddExt);
    }

    @Override
    public void toggleOnlyManagerEditGroupName() {
        setRule("onlyManagerCanEditGroupName", shown() != null && !shown().onlyManagerCanEditGroupName);
    }

    @Override
    public void toggleExitGroupNotice() {
        setRule("exitGroupNotice", shown() != null && !shown().exitGroupNotice);
    }

    @Override
    public void toggleOnlyManagerAtAll() {
        setRule("onlyManagerCanAtAll", shown() != null && !shown().onlyManagerCanAtAll);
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
