/*
 * Part of the start runner (the host, not the app): starts the backend stand-in and reaches the
 * light-app bridge of the screen that is open.
 */
import android.app.Activity;

import java.lang.reflect.Method;

final class StartHost {

    private StartHost() {
    }

    static void startServer() throws Exception {
        server.StubServer.start();
    }

    /** Calls the screen's callBridge(name, json), as its WebView's script would. */
    static String callBridge(Activity activity, String name, String json) throws Exception {
        Method bridge;
        try {
            bridge = activity.getClass().getMethod("callBridge", String.class, String.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no light-app bridge on " + activity.getClass().getName());
        }
        Object answer = bridge.invoke(activity, name, json);
        return answer == null ? "(answers later)" : answer.toString();
    }
}
