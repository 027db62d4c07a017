package com.galvonex.im.chat.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.MsgListRequest;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.message.openserver.SendMsgRequest;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.im.group.setting.ui.GroupSettingActivity;
import com.galvonex.im.pin.PinActivity;
import com.galvonex.im.pin.PinManager;
import com.galvonex.ui.action.CommActionBottomDialog;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import executor.AppExecutors;
import menu.ActionItem;
import message.MessageConverter;
import message.MessageManager;
import store.LoginDataStore;
import util.ToastUtils;

/**
 * A chat: the messages of the chat named by the "groupId" extra, or of the one-to-one chat with
 * the person of the "userId" extra ("title" names them; the chat opens on the first message), with
 * an input that sends text ("draft" fills it). Messages that the IM connection brings are shown.
 * The title's right button opens the chat's settings.
 */
public class ChatActivity extends SwipeBackActivity {

    private static final int REQUEST_SETTINGS = 1;

    /** Opens the chat groupId, or the one-to-one chat with userId. */
    public static void startChat(Activity activity, String groupId, String userId, int groupType, boolean linkSpaceGroup) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("groupId", groupId)
                .putExtra("userId", userId).putExtra("groupType", groupType).putExtra("linkSpaceGroup", linkSpaceGroup));
    }

    private String groupId;
    private String userId;
    /** The other person of a one-to-one chat, named for their messages when the contacts don't know them. */
    private String peerName;
    private EditText input;
    private ArrayAdapter<String> adapter;
    /** The shown messages, row by row. */
    private final List<RecMessageItem> shown = new ArrayList<>();

    private final BroadcastReceiver newMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (groupId != null && groupId.equals(intent.getStringExtra("groupId"))) {
                load();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);
        initActionBar(this);
        groupId = getIntent().getStringExtra("groupId");
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(groupId)) {
            groupId = Cache.getGroupIdByUserId(userId);
        }
        Group group = Cache.getGroup(groupId);
        String title = group != null ? group.groupName : getIntent().getStringExtra("title");
        titleBar.setTopTitle(title);
        peerName = group == null || group.groupType == 1 ? title : null;
        titleBar.setRightBtnStatus(android.view.View.VISIBLE);
        titleBar.setRightBtnText(R.string.chat_settings);
        titleBar.setTopRightClickListener(v -> {
            if (!TextUtils.isEmpty(groupId)) {
                GroupSettingActivity.start(this, groupId, REQUEST_SETTINGS);
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.chat_list);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showMessageActions(shown.get(position));
            return true;
        });
        input = findViewById(R.id.chat_input);
        input.setText(getIntent().getStringExtra("draft"));
        findViewById(R.id.chat_send).setOnClickListener(v -> send());
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessage, new IntentFilter(MessageManager.ACTION_NEW_MESSAGE));
        load();
        sendSharedFiles();
    }

    /** Sends the files that the file picker hands on under "shareObject", one file message each. */
    @SuppressWarnings("unchecked")
    private void sendSharedFiles() {
        List<KdFileInfo> files = (List<KdFileInfo>) getIntent().getSerializableExtra("shareObject");
        if (files == null) {
            return;
        }
        for (KdFileInfo file : files) {
            SendMessageItem item = MessageConverter.toSendMessageItem(file);
            if (item != null && !file.isFolder()) {
                send(item.msgType, item.content, item.param);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK && data != null && data.getBooleanExtra("left_group", false)) {
            finish();
        } else if (requestCode == REQUEST_SETTINGS) {
            Group group = Cache.getGroup(groupId);
            if (group != null) {
                titleBar.setTopTitle(group.groupName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessage);
        super.onDestroy();
    }

    private void load() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        MsgListRequest request = new MsgListRequest();
        request.groupId = groupId;
        AppExecutors.background().execute(() -> {
            MsgListResponse response = new MsgListResponse();
            NetworkClient.sendSync(request, response);
            runOnUiThread(() -> {
                if (response.isOk()) {
                    show(response.messages);
                } else {
                    ToastUtils.show(this, response.getError());
                }
            });
        });
    }

    private void show(List<RecMessageItem> messages) {
        adapter.clear();
        shown.clear();
        shown.addAll(messages);
        String me = LoginDataStore.getInstance().getUserId();
        for (RecMessageItem message : messages) {
            String sender = TextUtils.equals(me == null ? "" : me, message.fromUserId == null ? "" : message.fromUserId)
                    ? getString(R.string.chat_me) : senderName(message.fromUserId);
            adapter.add(sender + ": " + message.content);
        }
    }

    /** A message's long-press sheet: pin it, or see the chat's pins. */
    private void showMessageActions(RecMessageItem message) {
        CommActionBottomDialog.newInstance()
                .addItem(new ActionItem(R.string.chat_action_pin, 0))
                .addItem(new ActionItem(R.string.chat_action_pins, 1))
                .setOnItemClickListener((position, tag) -> {
                    Group group = Cache.getGroup(groupId);
                    if (Integer.valueOf(0).equals(tag)) {
                        PinManager.addPin(this, groupId, message.msgId, group != null && group.isGroupManagerIsMe());
                    } else {
                        PinActivity.start(this, groupId);
                    }
                })
                .show(getSupportFragmentManager(), CommActionBottomDialog.class.getSimpleName());
    }

    private String senderName(String personId) {
        PersonDetail person = Cache.getPersonDetail(personId);
        if (person != null && !TextUtils.isEmpty(person.name)) {
            return person.name;
        }
        return TextUtils.isEmpty(peerName) ? personId : peerName;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(this, R.string.chat_empty_msg);
            return;
        }
        send(SendMessageItem.TYPE_TEXT, text, null);
    }

    private void send(int msgType, String text, String param) {
        SendMsgRequest request = new SendMsgRequest();
        request.groupId = groupId;
        request.toUserId = TextUtils.isEmpty(groupId) ? userId : null;
        request.fromUserId = LoginDataStore.getInstance().getUserId();
        request.msgType = msgType;
        request.content = text;
        request.param = param;
        AppExecutors.background().execute(() -> {
            MsgListResponse response = new MsgListResponse();
            NetworkClient.sendSync(request, response);
            runOnUiThread(() -> {
                if (response.isOk() && !response.messages.isEmpty()) {
                    if (msgType == SendMessageItem.TYPE_TEXT) {
                        input.setText("");
                    }
                    groupId = response.messages.get(0).groupId;
                    load();
                } else {
                    ToastUtils.show(this, response.getError());
                }
            });
        });
    }
}
