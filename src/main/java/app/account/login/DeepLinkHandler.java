/*
 * Process-wide singleton that turns a deep link carrying userId and eid query parameters into a
 * network switch. parseDeepLink reads both values from the launching Intent. If the user is logged
 * in it acts at once; otherwise it opens LoginActivity on the phone-login fragment and keeps the
 * values, so tryHandleDeepLink can act on them after login. Both handling paths clear the stored
 * values afterwards.
 */
package app.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.data.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.fragment.PhoneLoginFragment;

import flags.FeatureFlags;
import app.util.ActivityLauncher;
import util.StringUtils2;
import com.melvenix.android.util.UrlUtils;

public class DeepLinkHandler {
    private static DeepLinkHandler instance;

    private String userId;
    private String eid;

    public static synchronized DeepLinkHandler getInstance() {
        if (null == instance) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    public boolean parseDeepLink(Activity activity) {
        // Drops values left by an earlier link, so a link without parameters cannot reuse them.
        clearParams();
        if (activity == null) {
            return false;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }

        String url = intent.getDataString();
        if (url == null) {
            return false;
        }

        userId = UrlUtils.getQueryParameter(url, "userId");
        eid = UrlUtils.getQueryParameter(url, "eid");

        // If either value is missing or blank, handling stops; a link carrying only userId does
        // nothing.
        if (StringUtils2.isBlank(userId) || StringUtils2.isBlank(eid)) {
            return false;
        }

        if (FeatureFlags.isLoggedIn()) {
            return handleCurrentUser(activity);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("extra_show_fagment", PhoneLoginFragment.class.getSimpleName());
            ActivityLauncher.startActivityForResultWithAnim(activity, LoginActivity.class, bundle);
            return true;
        }
    }

    /**
     * Switches only when userId matches the current user by either id and eid differs from both
     * the current network id and open_eid. Callers ensure eid is non-blank.
     */
    private boolean handleCurrentUser(Context context) {
        boolean result = false;

        if(userId != null
                && (userId.equals(Me.get().getUserId()) || userId.equals(UserPrefs.getWbUserId()))
                && !eid.equals(UserPrefs.getNetworkId())
                && !eid.equals(Me.get().open_eid)) {
            // 代表当前存在相同 userId 的用户 则直接切换到该企业
            result = true;
            ActivityLauncher.switchNetwork(context, eid);
        }

        clearParams();
        return result;
    }

    /**
     * Called after login. It returns false when nothing is stored, e.g. when parseDeepLink never
     * saw a complete link.
     */
    public boolean tryHandleDeepLink(Context context) {
        boolean result = false;
        if (!StringUtils2.isBlank(userId) && !StringUtils2.isBlank(eid)) {
            result = handleCurrentUser(context);
        }

        clearParams();
        return result;
    }

    public void clearParams() {
        userId = null;
        eid = null;
    }
}
