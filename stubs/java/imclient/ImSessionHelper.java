package imclient;

import android.content.Context;
import android.content.Intent;

import com.galvonex.imsdk.service.IMServiceNative;
import com.melvenix.android.config.MelvenixApplication;

import message.MessageManager;

/**
 * Stand-in for the messaging (IM) session helper of the IM host, which can't run here: reconnect
 * starts the app's IM service (IMServiceNative, which keeps the session) and asks the stand-in
 * connection (MessageManager) to connect again.
 */
public final class ImSessionHelper {

    private static final ImSessionHelper INSTANCE = new ImSessionHelper();

    private ImSessionHelper() {
    }

    public static ImSessionHelper get() {
        return INSTANCE;
    }

    public void reconnect() {
        Context context = MelvenixApplication.getAppContext();
        if (context != null) {
            context.startService(new Intent(context, IMServiceNative.class));
        }
        MessageManager.getInstance().connect();
    }
}
