package com.galvonex.im.chat.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * A chat: shows the chat (group) named by the "groupId" extra with its last message.
 */
public class ChatActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);
        Group group = Cache.getGroup(getIntent().getStringExtra("groupId"));
        TextView title = findViewById(R.id.chat_title);
        TextView last = findViewById(R.id.chat_last_msg);
        if (group != null) {
            title.setText(group.groupName);
            last.setText(group.lastMsgContent);
        }
    }
}
