package imclient;

import message.MessageManager;

/**
 * Stand-in for the messaging (IM) session helper of the IM host, which can't run here: reconnect
 * asks the stand-in connection (MessageManager) to connect again.
 */
public final class ImSessionHelper {

    private static final ImSessionHelper INSTANCE = new ImSessionHelper();

    private ImSessionHelper() {
    }

    public static ImSessionHelper get() {
        return INSTANCE;
    }

    public void reconnect() {
        MessageManager.getInstance().connect();
    }
}
