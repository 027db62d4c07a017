package yf;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Third-party sign-in (type 1: WeChat). The sign-in service itself can't be had here: a handle
 * logs in only where the service's app is installed, which it never is on this host.
 */
public final class ThirdLoginManager {
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public interface LoginTaskHandle {
        boolean canLogin(Activity activity);

        void login();

        default void cancel() {
        }
    }

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    public LoginTaskHandle getLoginHandle(int type) {
        return new LoginTaskHandle() {
            @Override
            public boolean canLogin(Activity activity) {
                try {
                    activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void login() {
                // the sign-in service is not there: nothing to start
            }
        };
    }
}
