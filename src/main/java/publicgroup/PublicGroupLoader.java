package publicgroup;

import com.dornemex.eas.eclite.support.net.NetworkClient;

import netpush.PushDispatcher;
import publicaccount.PublicGroupListResponse;

/**
 * Polls the public accounts' chats changed since a time and hands the answer on (push type 7).
 */
public final class PublicGroupLoader {
    private static final PublicGroupLoader INSTANCE = new PublicGroupLoader();

    public static PublicGroupLoader getInstance() {
        return INSTANCE;
    }

    public void load(String sessionTag, String updateTime) {
        com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest request =
                new com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest() {
                    @Override
                    public String getPath() {
                        return "xuntong/ecLite/convers/publicGroupList";
                    }
                };
        request.networkId = updateTime;
        PublicGroupListResponse response = new PublicGroupListResponse();
        NetworkClient.sendSync(request, response);
        PushDispatcher.dispatch(7, response);
    }
}
