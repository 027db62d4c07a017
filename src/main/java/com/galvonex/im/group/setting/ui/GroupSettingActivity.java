package com.galvonex.im.group.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * The settings of a chat (the "groupId" extra), its rows laid out and run by GroupSettingLayout.
 */
public class GroupSettingActivity extends SwipeBackActivity {

    private GroupSettingLayout layout;
    private GroupSettingController controller;

    public static void start(Activity from, String groupId, int requestCode) {
        from.startActivityForResult(new Intent(from, GroupSettingActivity.class).putExtra("groupId", groupId), requestCode);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.chat_setting_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_setting);
        initActionBar(this);
        Group group = Cache.getGroup(getIntent().getStringExtra("groupId"));
        controller = new GroupSettingController(this, group);
        layout = new GroupSettingLayout(this, controller);
        controller.setLayout(layout);
        layout.bindViews();
        if (group == null) {
            layout.showGroupIdMissing();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the group as the device now keeps it (managers handed on in the admin settings); a group
        // dissolved there is gone: its settings and the chat behind close
        Group kept = Cache.getGroup(getIntent().getStringExtra("groupId"));
        if (!isFinishing() && kept == null) {
            controller.notifyLeft(null);
        } else if (!isFinishing()) {
            controller.setGroup(kept);
            layout.refreshAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            layout.avatarDialog.handleActivityResult(requestCode, data);
        }
        if (requestCode == GroupSettingController.REQUEST_CLASSIFY && resultCode == RESULT_OK && data != null) {
            // kept in the group these settings write back when a switch or the name changes
            controller.getGroup().classifyId = data.getStringExtra("tag_classifyid");
            layout.setClassifyName(data.getStringExtra("tag_classifyid"));
        } else if (requestCode == 116 || requestCode == 117) {
            layout.loadAnnouncement();
        }
    }
}
