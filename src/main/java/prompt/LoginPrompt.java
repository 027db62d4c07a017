package prompt;

import android.app.Activity;

import com.galvonex.utils.dialog.DialogUtils;
import com.nbg.melvenix.client.R;

/** Tells the user to log in again with a valid account (phone or e-mail). */
public final class LoginPrompt {
    private LoginPrompt() {
    }

    public static void show(Activity activity) {
        DialogUtils.showOneButtonDialog(activity, null, activity.getString(R.string.enterprise_login_again),
                activity.getString(R.string.contact_makesure), null);
    }
}
