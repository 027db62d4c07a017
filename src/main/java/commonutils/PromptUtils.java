package commonutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Brief prompts to the user.
 */
public final class PromptUtils {
    private PromptUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
