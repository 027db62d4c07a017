package app.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import util.ToastUtils;

/**
 * The app's texts and small system services, reached from code without a context of its own.
 */
public final class ResourceUtils {

    /** Tells whether the device is online. */
    public static final NetworkHelper networkHelper = new NetworkHelper();

    public static final class NetworkHelper {
        public boolean isNetworkAvailable() {
            Context context = MelvenixApplication.getContext();
            return context != null && !"none".equals(network.NetworkUtils.getNetworkType(context));
        }
    }
    private ResourceUtils() {
    }

    /** The device and app as the login tells the server. */
    public static final class DeviceInfo {
        private DeviceInfo() {
        }

        public static String getDeviceType() {
            return android.os.Build.MODEL;
        }

        public static String getVersion() {
            try {
                Context context = getAppContext();
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    /** Whether the system's location switch is on. */
    public static boolean isLocationEnabled(Context context) {
        return locationutils.LocationUtils.isLocationEnabled(context);
    }

    public static String getString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static String getStringResFormat(int resId, Object... args) {
        return MelvenixApplication.getContext().getString(resId, args);
    }

    /**
     * The clipboard's first text, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Opens the page where the app can be installed; with nothing on the device to open it, says so
     * (as TitleBarOperation3.openInBrowser does).
     */
    public static void openMarket(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.toast_85);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }

    /** Called once at the start; the texts come from the application context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context appContext;

    public static Context getAppContext() {
        return appContext != null ? appContext : MelvenixApplication.getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getString(int resId, Object... args) {
        return getAppContext().getString(resId, args);
    }

    public static String getStringRes(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatStringRes(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormatStringRes(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getStringWithArgs(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getStringResWithArgs(int resId, Object... args) {
        return getString(resId, args);
    }

    public static int getColorRes(int resId) {
        return androidx.core.content.ContextCompat.getColor(getAppContext(), resId);
    }

    /** True when the collection is null or empty. */
    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A new id, unique on this device (for a record made before the server has one). */
    public static String generateId() {
        return java.util.UUID.randomUUID().toString();
    }

    public static boolean emptyOfList(java.util.Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isListEmpty(java.util.Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isCollectionEmpty(java.util.Collection<?> collection) {
        return isEmpty(collection);
    }

    public static void showToast(CharSequence text) {
        util.ToastUtils.show(getAppContext(), text);
    }

    public static String getVersionName() {
        return AppVersion.getVersionName();
    }

    public static String getAppVersion() {
        return AppVersion.getVersionName();
    }

    /** The app's installed version. */
    public static final class AppVersion {
        private AppVersion() {
        }

        public static String getVersionName() {
            Context context = MelvenixApplication.getAppContext();
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return name == null ? "" : name;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    /** The screen the app runs on. */
    public static final class ScreenInfo {
        private ScreenInfo() {
        }

        public static android.util.DisplayMetrics getDisplayMetrics() {
            return MelvenixApplication.getAppContext().getResources().getDisplayMetrics();
        }
    }

    /** A new unique key for a record. */
    public static String newKey() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    public static final class Dimens {
        public static int dpToPx(float dp) {
            return Math.round(dp * getAppContext().getResources().getDisplayMetrics().density);
        }
    }

    public static final class BitmapUtils {
        private BitmapUtils() {
        }

        /** The picture that the bytes of an image file hold, or null when they hold none. */
        public static android.graphics.Bitmap decodeBytes(byte[] bytes) {
            return bytes == null ? null : android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        /** The picture as PNG bytes (null for no picture); recycle frees the picture afterwards. */
        public static byte[] toByteArray(android.graphics.Bitmap bitmap, boolean recycle) {
            if (bitmap == null) {
                return null;
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            if (recycle) {
                bitmap.recycle();
            }
            return out.toByteArray();
        }
    }

    /** The device's network connection. */
    public static final class NetworkState {
        private NetworkState() {
        }

        public static boolean isAvailable() {
            return com.galvonex.utils.ClickUtils.isNetworkAvailable();
        }

        public static boolean isWifi() {
            return com.galvonex.utils.ClickUtils.isWifi();
        }
    }
}
