package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.ui.activity.GroupClassifyActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import app.util.EventBusHolder;
import app.util.ObjectHolder;
import classifyevent.GroupClassifyChangeEvent;

/**
 * Lists the chats to choose from (those whose name holds the keyword, when one is given). A tap
 * picks one; in forward_multi_mode taps tick rows and the confirm button picks them. The picks go
 * back as PersonDetail (id the chat's id, name its name) in ObjectHolder, with RESULT_OK. With
 * filter_group_choose (添加会话到分类) it lists the chats handed over in ObjectHolder, and the ticked ones
 * go into the classification then named on GroupClassifyActivity.
 */
public class GroupSelectListActivity extends SwipeBackActivity {
    private final List<Group> groups = new ArrayList<>();
    private final List<Group> chosen = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_select);
        boolean filter = getIntent().getBooleanExtra("filter_group_choose", false);
        boolean multi = filter || getIntent().getBooleanExtra("forward_multi_mode", false);
        String keyword = getIntent().getStringExtra("keyword");
        List<String> names = new ArrayList<>();
        List<Group> handed = filter ? (List<Group>) ObjectHolder.getInstance().getValue() : null; // none after a new process
        for (Group group : filter ? (handed != null ? handed : new ArrayList<Group>())
                : new XTMessageDataHelper(MelvenixApplication.getAppContext()).queryAll()) {
            if (TextUtils.isEmpty(keyword) || (group.groupName != null && group.groupName.contains(keyword))) {
                groups.add(group);
                names.add(group.groupName);
            }
        }
        listView = (ListView) findViewById(R.id.group_select_list);
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        if (multi) {
            View confirm = findViewById(R.id.group_select_confirm);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer();
                }
            });
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    answer();
                }
            });
        }
    }

    /** Hands back the ticked chats. */
    private void answer() {
        ArrayList<PersonDetail> picked = new ArrayList<>();
        chosen.clear();
        for (int i = 0; i < groups.size(); i++) {
            if (listView.isItemChecked(i)) {
                PersonDetail chat = new PersonDetail();
                chat.id = groups.get(i).groupId;
                chat.name = groups.get(i).groupName;
                picked.add(chat);
                chosen.add(groups.get(i));
            }
        }
        if (getIntent().getBooleanExtra("filter_group_choose", false)) {
            GroupClassifyActivity.start(this, null, null, 1);
            return;
        }
        ObjectHolder.getInstance().setValue(picked);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /** The classification named for the ticked chats: saved into each, and the message list is told. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String classifyId = data.getStringExtra("tag_classifyid");
            XTMessageDataHelper helper = new XTMessageDataHelper(this);
            for (Group chat : chosen) {
                Group group = Cache.getGroup(chat.groupId); // as kept now, not as listed
                if (group != null) {
                    group.classifyId = TextUtils.isEmpty(classifyId) ? null : classifyId;
                    helper.update(group);
                }
            }
            EventBusHolder.post(new GroupClassifyChangeEvent(true));
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
