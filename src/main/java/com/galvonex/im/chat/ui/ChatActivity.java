package com.galvonex.im.chat.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.MarkReadRequest;
import com.dornemex.eas.eclite.message.MarkReadResponse;
import com.dornemex.eas.eclite.message.openserver.MsgListRequest;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.message.openserver.SendMsgRequest;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.im.chat.adapter.data.ContentHolder;
import com.galvonex.im.chat.adapter.provider.MsgProvider;
import com.galvonex.im.chat.entity.replyMsg.ReplyImageMsgEntity;
import com.galvonex.im.chat.entity.replyMsg.ReplyMsgEntity;
import com.galvonex.im.group.setting.ui.GroupSettingActivity;
import com.galvonex.im.pin.PinActivity;
import com.galvonex.im.pin.PinManager;
import com.galvonex.ui.action.CommActionBottomDialog;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.im.reply.ReplyImageMsgProvider;
import app.im.reply.ReplyLinkMsgProvider;
import app.im.span.TextSpanHelper;
import app.util.ActivityLauncher;
import app.util.EventBusHolder;
import executor.AppExecutors;
import menu.ActionItem;
import message.MessageConverter;
import message.MessageManager;
import store.LoginDataStore;
import util.ToastUtils;
import uo.PersonSyncEvent;

/**
 * A chat: the messages of the chat named by the "groupId" extra, or of the one-to-one chat with
 * the person of the "userId" extra ("title" names them; the chat opens on the first message), with
 * an input that sends text ("draft" fills it); it shows the newest messages, or the one of the "msgId" extra.
 * Messages that the IM connection brings are shown. Made anew (a turn of the device), it keeps the message at
 * the top of a list scrolled away from the newest, and the message that the text being written replies to.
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
    /** The loads asked so far: an earlier load's answer that comes after a later one is not shown. */
    private int loads;
    /** The shown messages, row by row. */
    private final List<RecMessageItem> shown = new ArrayList<>();
    /** The message the next text replies to, or null. */
    private RecMessageItem replyTo;
    /** The id of the message replied to before the chat was made anew, until the loaded messages hold it. */
    private String replyId;
    private ReplyImageMsgProvider replyImageProvider;
    private ReplyLinkMsgProvider replyLinkProvider;
    /** Sends one message after another, in the order they were sent (files picked together among them). */
    private final java.util.concurrent.ExecutorService sends = java.util.concurrent.Executors.newSingleThreadExecutor();

    private final BroadcastReceiver newMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the chat with a person opened before it existed: her first message opened it
            groupId = groupId == null ? Cache.getGroupIdByUserId(userId) : groupId;
            if (groupId != null && groupId.equals(intent.getStringExtra("groupId"))) {
                markRead();
                load();
            }
        }
    };

    /** The chat shows its messages: they are read once the server keeps them so (as the list's 标为已读 has it). */
    private void markRead() {
        Group group = Cache.getGroup(groupId);
        if (group != null && group.unreadCount > 0) {
            MarkReadRequest read = new MarkReadRequest();
            read.setGroupId(groupId);
            NetClient.send(read, new MarkReadResponse(), new callback.NetCallback<MarkReadResponse>() {
                @Override
                public void onResponse(MarkReadResponse response) {
                    Group kept = Cache.getGroup(groupId);
                    if (response.isOk() && kept != null) {
                        kept.unreadCount = 0;
                        new XTMessageDataHelper(ChatActivity.this).update(kept);
                    }
                }
            });
        }
    }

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
        TextSpanHelper.TextSpanConfig spans = new TextSpanHelper(this, groupId, null).config;
        replyImageProvider = new ReplyImageMsgProvider(this, spans);
        replyLinkProvider = new ReplyLinkMsgProvider(this, spans);
        ListView list = findViewById(R.id.chat_list);
        // its place comes back by the saved "msgId" (the list's own state would scroll to the newest on the reload)
        list.setSaveEnabled(false);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
            // rows: 0 a text line; a reply quoting a picture 1 (others') or 2 (own), a link 3 or 4
            @Override
            public int getViewTypeCount() {
                return 5;
            }

            @Override
            public int getItemViewType(int position) {
                ReplyMsgEntity reply = position < shown.size() ? ReplyMsgEntity.of(shown.get(position)) : null;
                if (reply == null) {
                    return 0;
                }
                return (reply instanceof ReplyImageMsgEntity ? 1 : 3) + (isMine(shown.get(position)) ? 1 : 0);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int type = getItemViewType(position);
                if (type == 0) {
                    return super.getView(position, convertView, parent);
                }
                MsgProvider<?, ?> provider = type <= 2 ? replyImageProvider : replyLinkProvider;
                ContentHolder holder = convertView != null ? (ContentHolder) convertView.getTag()
                        : provider.createHolder(getLayoutInflater(), parent, type % 2 == 0 ? 0 : -1);
                provider.bind(holder, ReplyMsgEntity.of(shown.get(position)), msgId -> {
                    for (int i = 0; i < shown.size(); i++) {
                        if (TextUtils.equals(msgId, shown.get(i).msgId)) {
                            list.setSelection(i);
                        }
                    }
                }, position);
                return holder.itemView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showMessageActions(shown.get(position));
            return true;
        });
        input = findViewById(R.id.chat_input);
        input.setText(getIntent().getStringExtra("draft"));
        if (savedInstanceState != null) {
            replyId = savedInstanceState.getString("replyTo");
            if (savedInstanceState.getString("msgId") != null) {
                getIntent().putExtra("msgId", savedInstanceState.getString("msgId"));
            }
        }
        findViewById(R.id.chat_send).setOnClickListener(v -> send());
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessage, new IntentFilter(MessageManager.ACTION_NEW_MESSAGE));
        EventBusHolder.register(this);
        markRead(); // opened from 部门群, a search, a notification or a light app as from the message list
        load();
        if (savedInstanceState == null) { // made anew (a turn): the files went already
            sendSharedFiles();
        }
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
            load();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("replyTo", replyTo != null ? replyTo.msgId : replyId);
        ListView list = findViewById(R.id.chat_list);
        int last = list.getLastVisiblePosition();
        if (last >= 0 && last < shown.size() - 1) {
            outState.putString("msgId", shown.get(list.getFirstVisiblePosition()).msgId);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessage);
        EventBusHolder.unregister(this);
        sends.shutdown(); // what was sent still goes
        super.onDestroy();
    }

    private void load() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        int asked = ++loads;
        MsgListRequest request = new MsgListRequest();
        request.groupId = groupId;
        AppExecutors.background().execute(() -> {
            MsgListResponse response = new MsgListResponse();
            NetworkClient.sendSync(request, response);
            runOnUiThread(() -> {
                if (isDestroyed() || asked != loads) {
                    // the chat was closed meanwhile, or a later load (a new message came) answers instead
                    return;
                }
                if (response.isOk()) {
                    show(response.messages);
                } else {
                    ToastUtils.show(this, response.getError());
                }
            });
        });
    }

    private void show(List<RecMessageItem> messages) {
        shown.clear();
        shown.addAll(messages);
        showRows();
        for (RecMessageItem message : shown) {
            if (replyId != null && replyId.equals(message.msgId)) {
                replyTo(message);
                replyId = null;
            }
        }
        // opened at a message (定位到聊天位置, a light app's openChat): it shows, not the newest, and stays while the
        // rows are redrawn; new messages scroll down only when the newest is in view
        String at = getIntent().getStringExtra("msgId");
        for (int i = 0; at != null && i < shown.size(); i++) {
            if (at.equals(shown.get(i).msgId)) {
                getIntent().removeExtra("msgId");
                ListView list = findViewById(R.id.chat_list);
                list.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                list.setSelection(i);
            }
        }
        // senders the contacts don't know yet are fetched; their names show when they arrive
        List<String> unknown = new ArrayList<>();
        for (RecMessageItem message : messages) {
            if (!isMine(message) && !TextUtils.isEmpty(message.fromUserId) && !unknown.contains(message.fromUserId)
                    && Cache.getPersonDetail(message.fromUserId) == null) {
                unknown.add(message.fromUserId);
            }
        }
        if (!unknown.isEmpty()) {
            ActivityLauncher.fetchPersonInfo(Cache.getGroup(groupId), unknown);
        }
    }

    private void showRows() {
        adapter.clear();
        for (RecMessageItem message : shown) {
            adapter.add(senderName(message) + ": " + message.content);
        }
    }

    @Subscribe
    public void onPersonSync(PersonSyncEvent event) {
        runOnUiThread(this::showRows);
    }

    /** A message's long-press sheet: pin it, or see the chat's pins. */
    private void showMessageActions(RecMessageItem message) {
        CommActionBottomDialog.newInstance()
                .addItem(new ActionItem(R.string.chat_action_pin, 0))
                .addItem(new ActionItem(R.string.chat_action_pins, 1))
                .addItem(new ActionItem(R.string.chat_action_reply, 2))
                .setOnItemClickListener((position, tag) -> {
                    Group group = Cache.getGroup(groupId);
                    if (Integer.valueOf(0).equals(tag)) {
                        PinManager.addPin(this, groupId, message.msgId, group != null && group.isGroupManagerIsMe());
                    } else if (Integer.valueOf(2).equals(tag)) {
                        replyTo(message);
                        input.requestFocus();
                    } else {
                        PinActivity.start(this, groupId);
                    }
                })
                .show(getSupportFragmentManager(), CommActionBottomDialog.class.getSimpleName());
    }

    private void replyTo(RecMessageItem message) {
        replyTo = message;
        input.setHint(getString(R.string.chat_reply_hint, senderName(message)));
    }

    private boolean isMine(RecMessageItem message) {
        String me = LoginDataStore.getInstance().getUserId();
        return TextUtils.equals(me == null ? "" : me, message.fromUserId == null ? "" : message.fromUserId);
    }

    private String senderName(RecMessageItem message) {
        return isMine(message) ? getString(R.string.chat_me) : senderName(message.fromUserId);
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
        input.setText(""); // taken at once: a second tap while it goes has nothing to send again
        if (replyTo != null) {
            // quoted by the sender's own name, which every member reads ("我" names only the reader)
            String quoted = isMine(replyTo) ? com.dornemex.eas.eclite.model.Me.get().name : senderName(replyTo);
            send(ReplyMsgEntity.MSG_TYPE_REPLY, text, ReplyMsgEntity.param(replyTo, quoted));
        } else {
            send(SendMessageItem.TYPE_TEXT, text, null);
        }
    }

    private void send(int msgType, String text, String param) {
        SendMsgRequest request = new SendMsgRequest();
        request.groupId = groupId;
        request.toUserId = TextUtils.isEmpty(groupId) ? userId : null;
        request.fromUserId = LoginDataStore.getInstance().getUserId();
        request.msgType = msgType;
        request.content = text;
        request.param = param;
        sends.execute(() -> {
            MsgListResponse response = new MsgListResponse();
            NetworkClient.sendSync(request, response);
            runOnUiThread(() -> {
                if (response.isOk() && !response.messages.isEmpty()) {
                    if (msgType == SendMessageItem.TYPE_TEXT || msgType == ReplyMsgEntity.MSG_TYPE_REPLY) {
                        input.setHint(R.string.chat_input_hint);
                        replyTo = null;
                    }
                    groupId = response.messages.get(0).groupId;
                    // the chat's row on the message list shows what was sent (a first message opened the person's chat)
                    Group group = Cache.getGroup(groupId);
                    if (group == null && request.toUserId != null) {
                        group = new Group();
                        group.groupId = groupId;
                        group.groupType = 1;
                        group.groupName = getIntent().getStringExtra("title");
                        group.members = java.util.Arrays.asList(request.fromUserId, userId);
                    }
                    if (group != null) {
                        group.lastMsgContent = response.messages.get(0).content;
                        group.lastMsgSendTime = response.messages.get(0).sendTime;
                        new XTMessageDataHelper(this).update(group);
                    }
                    load();
                } else {
                    if ((msgType == SendMessageItem.TYPE_TEXT || msgType == ReplyMsgEntity.MSG_TYPE_REPLY) && input.length() == 0) {
                        input.setText(text); // the text refused stays to be sent again
                    }
                    ToastUtils.show(this, response.getError());
                }
            });
        });
    }
}
