/*
 * Part of the start runner (the host, not the app): starts the backend stand-in and reaches the
 * light-app bridge of the screen that is open.
 */
import android.app.Activity;

final class StartHost {

    private StartHost() {
    }

    static void startServer() throws Exception {
        server.StubServer.start();
    }

    static String callBridge(Activity activity, String name, String json) {
        throw new UnsupportedOperationException("no light-app bridge on " + activity.getClass().getName());
    }
}
