package navigation;

import android.app.Activity;
import android.content.Intent;

/** Opens the user's files ("my files") screen for a light app's file tag. */
public final class TagNavigator {
    private TagNavigator() {
    }

    public static void open(Activity activity, String tag) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.melvenix.android.ui.activity.MyFileActivity");
        intent.putExtra("extra_goto_dir", tag);
        activity.startActivity(intent);
    }
}
