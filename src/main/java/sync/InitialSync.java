package sync;

import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;

import executor.AppExecutors;
import r9.AppModeUtils;
import store.LoginDataStore;

/**
 * The first full sync after install or a login: reads the user's chats in the current company
 * from the server into the message list, and records when it succeeded, so it runs once.
 */
public final class InitialSync {
    private InitialSync() {
    }

    public static void start(long since) {
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                sync(since);
            }
        });
    }

    /** Syncs on the calling thread; true when the chats were saved. */
    public static boolean sync(long since) {
        NetworkGroupListRequest request = new NetworkGroupListRequest();
        request.userId = LoginDataStore.getInstance().getUserId();
        // the message list holds the current company's chats (another company's: NewMsgFragment listType 5)
        request.networkId = com.melvenix.android.data.prefs.UserPrefs.getNetworkId();
        NetworkGroupListResponse response = new NetworkGroupListResponse();
        NetworkClient.sendSync(request, response);
        if (!response.isOk()) {
            return false;
        }
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).bulkUpdate(response.groups);
        AppModeUtils.setInitTime(System.currentTimeMillis());
        return true;
    }
}
