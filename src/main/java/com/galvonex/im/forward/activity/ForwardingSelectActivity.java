package com.galvonex.im.forward.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.message.openserver.SendMsgRequest;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import executor.AppExecutors;
import message.MessageConverter;
import message.MessageManager;
import store.LoginDataStore;
import util.FileLoadHelper;
import util.ToastUtils;

/**
 * Picks one of the user's chats to forward a message to ("ShareMsg", a SendMessageItem; several files picked together
 * "ShareMsgList", sent one by one in their order) and sends it there, or a picture handed as a file (ACTION_SEND's EXTRA_STREAM: the image viewer's edited copy), which
 * is stored on the server first and sent as its file message; the result is OK once the server kept the message,
 * which the chat's row on the message list then shows as its last, as for a message sent in the chat, and the
 * chat itself, when it is open behind.
 */
public class ForwardingSelectActivity extends Activity {

    private final List<Group> chats = new ArrayList<>();
    /** A forward is on its way: a second tap on a chat sends nothing again. */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.forward_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setId(R.id.forward_empty);
        ListView list = new ListView(this);
        list.setId(R.id.forward_list);
        root.addView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<String> names = new ArrayList<>();
        for (Group group : new XTMessageDataHelper(this).queryAll()) {
            // chats of 100 and above are the list's virtual sessions, which take no messages; external
            // chats only where the sender offers them ("is_show_ext": a light app's isShowExt, a message of an external chat)
            if (group.groupType < 100 && (getIntent().getBooleanExtra("is_show_ext", true) || !group.isExtGroup())) {
                chats.add(group);
                names.add(group.groupName);
            }
        }
        empty.setText(chats.isEmpty() ? getString(R.string.forward_no_chat) : "");
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!sending) {
                sending = true;
                forward(chats.get(position));
            }
        });
    }

    private void forward(Group chat) {
        SendMessageItem message = (SendMessageItem) getIntent().getSerializableExtra("ShareMsg");
        Uri picture = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (message == null && picture != null) {
            FileLoadHelper.loadFile(picture.getPath(), null, (stored, file, path, send) -> {
                if (stored) {
                    send(chat, java.util.Collections.singletonList(MessageConverter.toSendMessageItem(file)));
                } else {
                    sending = false;
                    ToastUtils.show(this, R.string.file_send_error);
                }
            }, true);
            return;
        }
        if (message == null) {
            finish();
            return;
        }
        @SuppressWarnings("unchecked")
        List<SendMessageItem> several = (List<SendMessageItem>) getIntent().getSerializableExtra("ShareMsgList");
        send(chat, several != null ? several : java.util.Collections.singletonList(message));
    }

    private void send(Group chat, List<SendMessageItem> messages) {
        AppExecutors.background().execute(() -> {
            MsgListResponse sent = null;
            for (SendMessageItem message : messages) {
                if (sent != null && !sent.isOk()) {
                    break;
                }
                SendMsgRequest request = new SendMsgRequest();
                request.groupId = chat.groupId;
                request.fromUserId = LoginDataStore.getInstance().getUserId();
                request.msgType = message.msgType;
                request.content = message.content;
                request.param = message.param;
                sent = new MsgListResponse();
                NetworkClient.sendSync(request, sent);
            }
            MsgListResponse response = sent;
            runOnUiThread(() -> {
                if (response.isOk()) {
                    if (!response.messages.isEmpty()) {
                        // the row as it stands now (a message that came while the picker was open stays unread)
                        Group row = Cache.getGroup(chat.groupId) != null ? Cache.getGroup(chat.groupId) : chat;
                        row.lastMsgContent = response.messages.get(0).content;
                        row.lastMsgSendTime = response.messages.get(0).sendTime;
                        new XTMessageDataHelper(this).update(row);
                    }
                    // announced as the connection announces a chat's new message: that chat, open under the pins, shows it
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent(MessageManager.ACTION_NEW_MESSAGE).putExtra("groupId", chat.groupId));
                    ToastUtils.show(this, R.string.forward_sent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    sending = false;
                    ToastUtils.show(this, response.getError());
                }
            });
        });
    }
}
