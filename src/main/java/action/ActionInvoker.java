package action;

import android.app.Activity;
import android.os.Bundle;

import com.galvonex.framework.router.RouterHelper;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Runs a native action that a light app names: the action "x" opens the app's screen at
 * cloudhub://x, with the action's parameters as extras: true or false as a boolean (the check-in
 * page's "autosign"), a whole number as an int (the group files' tab position), the rest as strings.
 */
public final class ActionInvoker {
    private ActionInvoker() {
    }

    /** False when the app has no screen for the action. */
    public static boolean invoke(Activity activity, String name, JSONObject param) {
        Bundle extras = new Bundle();
        if (param != null) {
            for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (param.opt(key) instanceof Boolean) {
                    extras.putBoolean(key, param.optBoolean(key));
                } else if (param.opt(key) instanceof Integer) {
                    extras.putInt(key, param.optInt(key));
                } else {
                    extras.putString(key, param.optString(key));
                }
            }
        }
        return RouterHelper.build(activity, "cloudhub://" + name).putExtras(extras).navigate();
    }
}
