package group;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.eas.eclite.cache.Cache;

import groupsetting.GroupRequests;

/**
 * Checks off the main thread that the chat is known (read from the message database); one the device doesn't hold yet is
 * asked of the server, which keeps it on the device (先拉群资料再打开). Answers on the main thread.
 */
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
            main.post(() -> {
                if (result) {
                    callback.onResult(true);
                } else {
                    GroupRequests.send("xuntong/ecLite/convers/groupInfo", GroupRequests.body(id == null ? groupId : id),
                            (group, error) -> callback.onResult(group != null));
                }
            });
        }, "GroupChecker").start();
    }
}
