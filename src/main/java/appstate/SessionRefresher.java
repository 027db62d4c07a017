package appstate;

import com.galvonex.networksdk.network.NetManager;

import useragent.UserAgentHelper;

/**
 * Brings what the network layer sends in line with the session after an account switch.
 */
public final class SessionRefresher {

    private SessionRefresher() {
    }

    public static void refresh() {
        UserAgentHelper.reset();
        NetManager.getInstance().resetUserAgent(UserAgentHelper.getUserAgent());
    }
}
