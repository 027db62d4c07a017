package groupsetting;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;

/**
 * Keeps the group of a settings screen current: start asks the server for the group as it now
 * stands and shows it (an answer after release is dropped); updateGroup keeps a group that the
 * screen shows on the device.
 */
public class GroupInfoPresenter {

    private final String groupId;
    private final JsOperation view;
    private volatile boolean released;

    public GroupInfoPresenter(String groupId, JsOperation view) {
        this.groupId = groupId;
        this.view = view;
    }

    public void start() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        GroupRequests.send("xuntong/ecLite/convers/groupInfo", GroupRequests.body(groupId), (group, error) -> {
            if (group != null && !released && !view.isPageFinishing()) {
                view.showGroupInfo(group);
            }
        });
    }

    public void release() {
        released = true;
    }

    public void updateGroup(Group group) {
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(group);
    }
}
