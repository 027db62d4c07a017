package app.im.span;

import android.app.Activity;

import app.util.WebLauncher;

/**
 * What a link in a chat text does when it is tapped: the callback may take it, else its address
 * opens at the screen of the app that has it.
 */
public class TextSpanHelper {

    /** Takes a tapped link first; true when it handled it. */
    public interface Callback {
        default boolean onLinkClick(String uri) {
            return false;
        }
    }

    /** The tap handling of one chat's texts. */
    public static class TextSpanConfig {
        public final Activity activity;
        public final String groupId;
        private final Callback callback;

        TextSpanConfig(Activity activity, String groupId, Callback callback) {
            this.activity = activity;
            this.groupId = groupId;
            this.callback = callback;
        }

        public void onLinkClick(String uri) {
            if (callback != null && callback.onLinkClick(uri)) {
                return;
            }
            WebLauncher.openUri(activity, uri, null);
        }
    }

    public final TextSpanConfig config;

    public TextSpanHelper(Activity activity, String groupId, Callback callback) {
        config = new TextSpanConfig(activity, groupId, callback);
    }
}
