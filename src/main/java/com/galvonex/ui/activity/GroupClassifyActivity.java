package com.galvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.galvonex.domain.GroupClassifyEntity;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * Sets the classification (filter) of a chat, saved into the chat when a groupId is given, or
 * picks the one the message list shows; answers "tag_classifyid".
 */
public class GroupClassifyActivity extends SwipeBackActivity {

    public static void start(Activity activity, String classifyId, String groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupClassifyActivity.class);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    /** As start, from the classification picked so far (the answer also holds it as "classify"). */
    public static void startForResult(Activity activity, GroupClassifyEntity classify, String groupId, boolean creating, int requestCode) {
        start(activity, classify == null ? null : classify.id, groupId, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_classify);
        final EditText input = findViewById(R.id.classify_input);
        input.setText(getIntent().getStringExtra("classifyId"));
        findViewById(R.id.classify_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classifyId = input.getText().toString().trim();
                Group group = Cache.getGroup(getIntent().getStringExtra("groupId"));
                if (group != null) {
                    group.classifyId = classifyId;
                    new XTMessageDataHelper(GroupClassifyActivity.this).update(group);
                }
                setResult(RESULT_OK, new Intent().putExtra("tag_classifyid", classifyId)
                        .putExtra("classify", new GroupClassifyEntity(classifyId, classifyId)));
                finish();
            }
        });
    }
}
