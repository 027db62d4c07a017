/*
 * Stand-in for the app's instant-message connection (a push/IM host that can't be had here): on
 * each connect it fetches from the backend the messages that came since the last fetch (the
 * backend stand-in keeps them), keeps each on its chat's row (a chat new to the device read from the
 * chat list; last message, unread when another sent it; not for the first fetch of a new login, the same user's again too,
 * what the chats held on connecting: a new process of the same login goes on from the last fetch kept on the
 * device) and announces each chat that got one with a
 * local broadcast; a chat whose messages were read meanwhile on another device (none came since) takes the server's lower unread count. The connection drops when the device loses its network and connects again when it is back.
 */
package message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.MsgListRequest;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.data.prefs.UserPrefs;

import executor.AppExecutors;
import r9.AppModeUtils;
import store.LoginDataStore;

public final class MessageManager {
    /** Sent for each chat with new messages; the extra "groupId" names it. */
    public static final String ACTION_NEW_MESSAGE = "com.melvenix.android.im.action.new_msg";

    private static final MessageManager INSTANCE = new MessageManager();
    private volatile boolean connected;
    private long lastSeq;
    /** The application and login (user and token) the messages were fetched for: a new process or login starts from none. */
    private Context fetchedFor;
    private String fetchedUser;
    /** The application whose network changes the connection follows. */
    private Context listening;

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        Context context = MelvenixApplication.getAppContext();
        if (context != null && context != listening) {
            // as the IM host's connection does: it drops with the device's network and connects again once it is back
            listening = context;
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (!NetworkStateReceiver.isConnected()) {
                        connected = false;
                    } else if (!connected) {
                        connect();
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        AppExecutors.background().execute(this::fetch);
    }

    /** Fetches the new messages on the calling thread; returns how many came. */
    public synchronized int fetch() {
        Context context = MelvenixApplication.getAppContext();
        if (context == null) {
            return 0;
        }
        // the first fetch brings what the chats held when the device connected (the login's sync counted them)
        String userId = LoginDataStore.getInstance().getUserId();
        String login = userId + "/" + UserPrefs.getToken(); // the same user signed in again is a new login
        boolean first = context != fetchedFor || !TextUtils.equals(login, fetchedUser);
        // where the connection of this login stopped is kept on the device: a new process goes on from there
        SharedPreferences kept = context.getSharedPreferences("im_connection", Context.MODE_PRIVATE);
        String session = userId + "/" + AppModeUtils.getInitTime();
        if (first) {
            fetchedFor = context;
            fetchedUser = login;
            first = !session.equals(kept.getString("session", null));
            lastSeq = first ? 0 : kept.getLong("seq", 0);
        }
        MsgListRequest request = new MsgListRequest();
        request.userId = TextUtils.isEmpty(userId) ? null : userId;
        request.afterSeq = lastSeq;
        MsgListResponse response = new MsgListResponse();
        NetworkClient.sendSync(request, response);
        java.util.Set<String> came = new java.util.HashSet<>();
        for (RecMessageItem message : response.messages) {
            lastSeq = Math.max(lastSeq, message.seq);
            came.add(message.groupId);
            Group group = first ? null : Cache.getGroup(message.groupId);
            if (!first && group == null) {
                // a chat new to the device (another member started it) comes with it from the chat list
                for (Group chat : chats(request.userId)) {
                    group = message.groupId.equals(chat.groupId) ? chat : group;
                }
                if (group != null) {
                    // the list counts the messages the server kept as unread: this fetch counts them once, below
                    group.unreadCount = 0;
                }
            }
            if (group != null) {
                // a message that came: the chat's last message, and one more unread when another sent it
                group.lastMsgContent = message.content;
                group.lastMsgSendTime = message.sendTime;
                group.unreadCount += TextUtils.equals(userId, message.fromUserId) ? 0 : 1;
                new XTMessageDataHelper(context).update(group);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent(ACTION_NEW_MESSAGE).putExtra("groupId", message.groupId));
        }
        if (!first) {
            // as the IM host syncs read states: a chat read meanwhile on another device (and no message since) has the server's count
            for (Group chat : chats(request.userId)) {
                Group known = Cache.getGroup(chat.groupId);
                if (known != null && !came.contains(chat.groupId) && chat.unreadCount < known.unreadCount) {
                    known.unreadCount = chat.unreadCount;
                    new XTMessageDataHelper(context).update(known);
                }
            }
        }
        kept.edit().putString("session", session).putLong("seq", lastSeq).apply();
        return response.messages.size();
    }

    /** The user's chats in the current company, as the server lists them. */
    private static java.util.List<Group> chats(String userId) {
        NetworkGroupListRequest chats = new NetworkGroupListRequest();
        chats.userId = userId;
        chats.networkId = UserPrefs.getNetworkId();
        NetworkGroupListResponse list = new NetworkGroupListResponse();
        NetworkClient.sendSync(chats, list);
        return list.groups;
    }
}
