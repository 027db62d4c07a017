package tr;

import android.content.Context;
import android.os.Build;

import com.galvonex.navigatorlib.permissionguide.PermissionPhoneBean;

/**
 * Reads the phone's name and OS version from the system.
 */
public final class PhoneInfoManager {
    private static final PhoneInfoManager INSTANCE = new PhoneInfoManager();

    private Context context;
    private PermissionPhoneBean phoneInfo;

    private PhoneInfoManager() {
    }

    public static PhoneInfoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Reads the phone again; without init nothing is read.
     */
    public void refresh() {
        if (context == null) {
            return;
        }
        PermissionPhoneBean bean = new PermissionPhoneBean();
        bean.phoneName = Build.MANUFACTURER + " " + Build.MODEL;
        bean.phoneOSVersion = "Android " + Build.VERSION.RELEASE;
        phoneInfo = bean;
    }

    public PermissionPhoneBean getPhoneInfo() {
        return phoneInfo;
    }
}
