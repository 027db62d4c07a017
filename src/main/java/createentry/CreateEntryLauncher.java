package createentry;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the page that starts a new group chat (choosing its members).
 */
public final class CreateEntryLauncher {
    private CreateEntryLauncher() {
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.dornemex.eas.eclite.ui.GroupSelectListActivity");
        activity.startActivity(intent);
    }
}
