package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for the chats with unread messages in another company (network) of the user.
 */
public class NetworkGroupListRequest extends NetRequest {
    public String networkId;
    /** The user whose chats are asked for. */
    public String userId;

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/networkGroupList";
    }
}
