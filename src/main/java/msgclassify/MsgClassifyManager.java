package msgclassify;

import android.view.View;

import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.fragment.NewMsgFragment;
import com.nbg.melvenix.client.R;

import classifyevent.ClassifyTypeChangeEvent;

/**
 * The classifications of the message list (all chats, or one classification): the title names
 * the one shown; the panel to pick one opens from the pulled-down header.
 */
public class MsgClassifyManager {
    private final NewMsgFragment fragment;
    private final XTMessageDataHelper helper;
    private String classifyId;
    private boolean panelShown;

    public MsgClassifyManager(NewMsgFragment fragment, XTMessageDataHelper helper) {
        this.fragment = fragment;
        this.helper = helper;
    }

    public void init() {
    }

    public void refresh(boolean changed) {
        if (changed) {
            fragment.reloadGroupList();
        }
    }

    public void loadClassifies() {
    }

    public void updateTitle() {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        com.melvenix.android.ui.homemain.HomeMainTitleBar bar = root.findViewById(R.id.home_title_bar);
        if (bar != null) {
            bar.setTitle(NetworkStateReceiver.isConnected() ? R.string.home_tab_message : R.string.ext_324);
        }
    }

    public void showClassifyPanel() {
        panelShown = true;
    }

    public void selectClassify(String id) {
        classifyId = id;
        panelShown = false;
        fragment.reloadGroupList();
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void onClassifyTypeChangeEvent(ClassifyTypeChangeEvent event) {
        selectClassify(null);
    }

    /** Closes the panel when it is shown. */
    public boolean handleBack() {
        if (panelShown) {
            panelShown = false;
            return true;
        }
        return false;
    }

    public void destroy() {
        panelShown = false;
    }
}
