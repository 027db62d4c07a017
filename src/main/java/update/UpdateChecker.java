package update;

import android.content.Context;

/**
 * The app-update check: a plain stand-in (the update service is the maker's, not rebuilt). It
 * answers that there is no new version.
 */
public final class UpdateChecker {

    public interface Listener {
        void onResult(boolean hasUpdate);
    }

    private static final UpdateChecker INSTANCE = new UpdateChecker();
    private String channel;
    private Listener listener;

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void check(Context context, boolean silent, int type) {
        if (listener != null) {
            listener.onResult(false);
        }
    }
}
