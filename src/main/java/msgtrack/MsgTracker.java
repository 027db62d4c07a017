package msgtrack;

import android.content.Context;
import android.view.View;

/**
 * Marks the message list's lifecycle for usage analytics; no analytics service runs here, so
 * nothing is measured or sent.
 */
public class MsgTracker {

    public void onCreate(Context context, int listType) {
    }

    public void onViewCreated(View view, int listType) {
    }

    public void onResume() {
    }

    public void onDestroy(Context context, int listType) {
    }
}
