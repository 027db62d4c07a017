package msgtrack;

import android.content.Context;
import android.view.View;

/**
 * How long the message list was shown (from resume to destroy).
 */
public class MsgTracker {
    private long shownAt;
    private long shownTime;

    public void onCreate(Context context, int listType) {
        shownTime = 0;
    }

    public void onViewCreated(View view, int listType) {
    }

    public void onResume() {
        shownAt = System.currentTimeMillis();
    }

    public void onDestroy(Context context, int listType) {
        if (shownAt > 0) {
            shownTime += System.currentTimeMillis() - shownAt;
            shownAt = 0;
        }
    }

    public long getShownTime() {
        return shownTime;
    }
}
