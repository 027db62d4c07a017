package createentry;

import android.app.Activity;

import com.galvonex.utils.PersonSelectLauncher;

/**
 * Opens the page that starts a new group chat: the person picker, choosing its members.
 */
public final class CreateEntryLauncher {
    private CreateEntryLauncher() {
    }

    public static void launch(Activity activity) {
        PersonSelectLauncher.launch(activity, true, false, true, true, true);
    }
}
