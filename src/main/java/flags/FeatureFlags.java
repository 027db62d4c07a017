package flags;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;

import session.SessionInfo;

import android.content.Context;

import callback.NetCallback;

import com.dornemex.eas.eclite.message.openserver.ExtFriendQueryResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.domain.InviteLinkInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Switches that depend on the signed-in account, and the account's invites (colleagues by phone,
 * the share link, outside friends by phone).
 */
public final class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** Hears how a colleague invite went: the server's outcome code, its error, or a notice with a link. */
    public interface InviteCallback {
        void onSuccess(InviteLinkInfo info);

        void onError(String error);

        /** A notice from the server, with a link to more (not sent by every server). */
        default void onNotice(String notice, String link) {
        }

        /** A refusal with the server's code (not sent by every server). */
        default void onFail(String message, String errorCode) {
        }
    }

    /**
     * Invites a colleague by phone into the signed-in user's company; approve "1" asks for an
     * admin's approval first (outcome 5018), otherwise the person joins at once (5019).
     */
    public void sendInvite(String approve, String flag, String phone, String name, InviteCallback callback) {
        ColleagueInviteRequest request = new ColleagueInviteRequest();
        request.approve = approve;
        request.flag = flag;
        request.phone = phone;
        request.name = name;
        NetClient.send(request, new InviteResultResponse(), new NetCallback<InviteResultResponse>() {
            @Override
            public void onResult(InviteResultResponse response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.info);
                } else {
                    callback.onError(response.getError());
                }
            }
        });
    }

    /** Fetches the company's invite link to share (title, description and address); type names the channel. */
    public void getInviteLink(String approve, String type, InviteCallback callback) {
        InviteLinkRequest request = new InviteLinkRequest();
        request.approve = approve;
        request.type = type;
        NetClient.send(request, new InviteResultResponse(), new NetCallback<InviteResultResponse>() {
            @Override
            public void onResult(InviteResultResponse response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.info);
                } else {
                    callback.onError(response.getError());
                }
            }
        });
    }

    /** Invites people by phone (number to name) as external friends; the answer is an ExtFriendQueryResponse. */
    public static void invite(Context context, Map<String, String> phoneNames, String message, String source,
                              String type, NetCallback<NetResponse> callback) {
        ExtFriendRequest request = new ExtFriendRequest("openaccess/extfriend/invite");
        request.phoneNames = phoneNames;
        request.message = message;
        request.source = source;
        request.type = type;
        NetClient.send(context, request, new ExtFriendQueryResponse(), callback);
    }

    /** Looks up (number to name) the external friends behind phone numbers; the answer is an ExtFriendQueryResponse. */
    public static void queryExtFriends(Context context, Map<String, String> phoneNames, String message,
                                       String groupId, NetCallback<NetResponse> callback) {
        ExtFriendRequest request = new ExtFriendRequest("openaccess/extfriend/query");
        request.phoneNames = phoneNames;
        request.message = message;
        request.groupId = groupId;
        NetClient.send(context, request, new ExtFriendQueryResponse(), callback);
    }

    private static final class ColleagueInviteRequest extends NetRequest {
        String approve;
        String flag;
        String phone;
        String name;

        @Override
        public String getPath() {
            return "openaccess/invite/colleague";
        }
    }

    private static final class InviteLinkRequest extends NetRequest {
        String approve;
        String type;

        @Override
        public String getPath() {
            return "openaccess/invite/link";
        }
    }

    private static final class ExtFriendRequest extends NetRequest {
        private final transient String path;
        Map<String, String> phoneNames;
        String message;
        String source;
        String type;
        String groupId;

        ExtFriendRequest(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    private static final class InviteResultResponse extends NetResponse {
        InviteLinkInfo info = new InviteLinkInfo();

        @Override
        protected void decode(JSONObject json) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                info.errorCode = data.optInt("errorCode");
                info.title = getString(data, "title");
                info.description = getString(data, "description");
                info.url = getString(data, "url");
            }
        }
    }

    /**
     * The company switch at start: when on, the start reopens the restored person's company
     * (its open id and eid) and empties the message database of the previous one. Off: the
     * restored person is the one whose chats the database holds, and the next start goes on with them.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Brings the switches up to date before a screen reads them: they are read from the session
     * each time they are asked for, so nothing kept here needs fetching again.
     */
    public void refresh(Context context) {
    }

    /** True once a user has signed in on this device (the session has the person id that login saves). */
    public static boolean isLoggedIn() {
        return !SessionInfo.getCurrentId().isEmpty();
    }

    /** The signed-in user belongs to a company (the stored Me names one). */
    public static boolean isAccountAuthed() {
        return isLoggedIn() && !TextUtils.isEmpty(Me.get().open_eid);
    }

    /** The sign-in is still there: screens of one's own card need it. */
    public static boolean isLoginValid() {
        return isLoggedIn();
    }

    /** Signed in: the guide opened from inside the app just closes instead of leading to login. */
    public static boolean isFeatureOn() {
        return isLoggedIn();
    }

    /** A web page may be forwarded into a chat only by a user who is signed in. */
    public static boolean isForwardEnabled() {
        return isLoggedIn();
    }
}
