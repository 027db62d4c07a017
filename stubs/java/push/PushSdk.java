package push;

import android.content.Context;

/**
 * Stand-in for the vendor push SDK (a host service that can't run here). It keeps what the app
 * hands it: whether push is enabled, the app key and the user agent; it receives no messages.
 */
public final class PushSdk {

    public static final PushSdk INSTANCE = new PushSdk();

    private boolean enabled = true;
    private Context context;
    private String appKey;
    private String userAgent;

    private PushSdk() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init(Context context, String appKey, String userAgent) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.userAgent = userAgent;
    }
}
