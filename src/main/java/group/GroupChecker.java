package group;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.eas.eclite.cache.Cache;

/** Checks off the main thread that the chat is known (read from the message database); answers on the main thread. */
public class GroupChecker {
    private final GroupCheckCallback callback;
    private final String groupId;

    public GroupChecker(GroupCheckCallback callback, String groupId) {
        this.callback = callback;
        this.groupId = groupId;
    }

    public void check(final String id) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean known;
            try {
                known = Cache.getGroup(id == null ? groupId : id) != null;
            } catch (RuntimeException e) {
                known = false;
            }
            final boolean result = known;
            main.post(() -> callback.onResult(result));
        }, "GroupChecker").start();
    }
}
