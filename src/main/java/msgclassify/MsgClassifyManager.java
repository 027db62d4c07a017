package msgclassify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.model.Group;
import com.galvonex.ui.activity.GroupClassifyActivity;

import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.fragment.NewMsgFragment;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import classifyevent.ClassifyTypeChangeEvent;

/**
 * The classifications of the message list (all chats, or one classification, which the chats'
 * classifyId names): the title names the one shown; the page to pick one (GroupClassifyActivity,
 * answering request 999) opens from the pulled-down header; back shows all chats again.
 */
public class MsgClassifyManager {
    private final NewMsgFragment fragment;
    private final XTMessageDataHelper helper;
    private String classifyId;
    private final List<String> classifies = new ArrayList<>();

    public MsgClassifyManager(NewMsgFragment fragment, XTMessageDataHelper helper) {
        this.fragment = fragment;
        this.helper = helper;
    }

    public void init() {
        classifyId = null;
        helper.setClassifyId(null);
    }

    public void refresh(boolean changed) {
        if (changed) {
            fragment.reloadGroupList();
        }
    }

    /** The classifications that the chats carry, in list order. */
    public void loadClassifies() {
        classifies.clear();
        for (Group group : helper.queryAll()) {
            if (!TextUtils.isEmpty(group.classifyId) && !classifies.contains(group.classifyId)) {
                classifies.add(group.classifyId);
            }
        }
    }

    public void updateTitle() {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        com.melvenix.android.ui.homemain.HomeMainTitleBar bar = root.findViewById(R.id.home_title_bar);
        if (bar != null && !TextUtils.isEmpty(classifyId)) {
            bar.setTitle(classifyId);
        } else if (bar != null) {
            bar.setTitle(NetworkStateReceiver.isConnected() ? R.string.home_tab_message : R.string.ext_324);
        }
    }

    public void showClassifyPanel() {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GroupClassifyActivity.class);
        intent.putExtra("classifyId", classifyId);
        fragment.startActivityForResult(intent, 999);
    }

    /** Shows only the chats of the classification; an empty one shows all chats. */
    public void selectClassify(String id) {
        classifyId = TextUtils.isEmpty(id) ? null : id;
        helper.setClassifyId(classifyId);
        updateTitle();
        fragment.reloadGroupList();
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void onClassifyTypeChangeEvent(ClassifyTypeChangeEvent event) {
        selectClassify(null);
    }

    /** Back on one classification shows all chats again. */
    public boolean handleBack() {
        if (classifyId != null) {
            selectClassify(null);
            return true;
        }
        return false;
    }

    public void destroy() {
        classifies.clear();
    }
}
