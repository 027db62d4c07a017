package account;

import buildinfo.BuildFlags;
import r9.AppModeUtils;

/**
 * Facts about the signed-in account, read from the company parameters the server sent.
 */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** The account belongs to several clouds (deployments) at once. */
    public static boolean isMultiCloud() {
        return "1".equals(AppModeUtils.getTeamParamString("multiCloud"));
    }

    /** The account's company runs on a mixed (private and public) cloud. */
    public static boolean isMixedCloud() {
        return "1".equals(AppModeUtils.getTeamParamString("mixedCloud"));
    }

    /** The company has its users sign in to its VPN before the login. */
    public static boolean isVpnEnabled() {
        return "1".equals(AppModeUtils.getTeamParamString("enableVpn"));
    }

    /** The company shows its function wizard in place of the app's guide. */
    public static boolean isFunctionWizard() {
        return "1".equals(AppModeUtils.getTeamParamString("functionWizard"));
    }

    /** The company turned off adding outside friends by scanning their name cards. */
    public static boolean isNameCardDisabled() {
        return "1".equals(AppModeUtils.getTeamParamString("nameCardDisabled"));
    }

    /** The app is a private deployment's build (see {@link BuildFlags}). */
    public static boolean isPrivateCloud() {
        return BuildFlags.isRestricted();
    }
}
