/*
 * Static helpers with no fields of their own: intents for cropping, capturing and picking images,
 * camera-permission flows, image-size and URI-to-path lookups, and small string, list and density
 * routines. There are two capture paths. takePhoto checks the permission itself and then runs
 * startCapture, which starts the intent from createCameraIntent. openCamera and
 * openCameraWithPermission first pass through FileNameUtils.checkAndRun, then request the
 * permission and either start that same intent or hand the file path to CameraPicker.
 * createCameraIntent and createPickImageIntent return null after showing a toast, so every caller
 * has to check for null.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import camera.CameraFeatures;
import com.melvenix.android.ui.KDBaseFragmentActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.camera.CameraPicker;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.FileUriUtils;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import permission.PermissionCallback;
import permission.PermissionDialogs;
import util.StringUtils2;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUtils {
    /**
     * Parses str once and looks up each key in order, so the result has the same length and order
     * as strArr. Returns null when no keys are given or str is not valid JSON. A key that is
     * absent becomes a null entry, because JSONObject.get throws for it. Example: str {"a":1} with
     * keys a and b gives [1, null].
     */
    public static Object[] getJsonValues(String str, String... strArr) {
        if (strArr == null || strArr.length == 0) {
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e2) {
            e2.printStackTrace();
            obj = null;
        }
        if (obj == null) {
            return null;
        }
        Object[] objArr = new Object[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            Object value;
            try {
                value = obj.get(strArr[i]);
            } catch (JSONException e3) {
                e3.printStackTrace();
                value = null;
            }
            objArr[i] = value;
        }
        return objArr;
    }

    /**
     * Builds a crop request for uri that asks for a square 1:1 crop and no bitmap in the result.
     * The cropped image is written as JPEG to the URI that FileUriUtils derives from file.
     */
    public static Intent createCropIntent(Context context, File file, Uri uri, boolean z) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        String str = Build.BRAND;
        // Devices of these two brands get no fixed output size, so the crop app chooses one; every
        // other device asks for 640 by 640.
        if (!str.equalsIgnoreCase("Meizu") && !str.equalsIgnoreCase("Coolpad")) {
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 640);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        intent.addFlags(1);
        intent.addFlags(2);
        Uri outputUri = FileUriUtils.getUri(file);
        intent.putExtra("output", outputUri);
        // Above API 23 the output URI also travels as the intent's ClipData, in addition to the
        // output extra.
        if (Build.VERSION.SDK_INT > 23) {
            intent.setClipData(ClipData.newRawUri(null, outputUri));
        }
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }

    /**
     * ColorStateList picks the first state set that the view's state contains, so the order of
     * these sets decides which color wins. The empty set at the end matches everything and makes
     * i3 the fallback. i2 and i3 each fill two of the six slots.
     */
    public static ColorStateList createColorStateList(int i, int i2, int i3, int i4) {
        return new ColorStateList(new int[][]{new int[]{16842919, 16842910}, new int[]{16842910, 16842908}, new int[]{16842910}, new int[]{16842908}, new int[]{16842909}, new int[0]}, new int[]{i, i2, i3, i2, i4, i3});
    }

    // Returns width and height, swapped when EXIF says the image is rotated by 90 degrees.
    public static int[] getImageSize(String str) {
        int[] iArr = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; the EXIF check then
        // decides whether width and height swap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        if (!isRotatedImage(str)) {
            iArr[0] = options.outWidth;
            iArr[1] = options.outHeight;
        } else {
            iArr[0] = options.outHeight;
            iArr[1] = options.outWidth;
        }
        return iArr;
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri != null && uri.toString().startsWith("file://")) {
            return uri.toString().replace("file://", "");
        }
        String[] strArr = {MediaStore.Images.ImageColumns.DATA};
        Cursor query = context.getContentResolver().query(uri, strArr, null, null, null);
        if (query == null || query.getCount() == 0) {
            if (query != null) {
                query.close();
            }
            return "";
        }
        int columnIndexOrThrow = query.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        query.moveToFirst();
        String string = query.getString(columnIndexOrThrow);
        query.close();
        return string;
    }

    /** Opens the camera to take a photo into the file; its result comes back under requestCode. */
    public static void takePhoto(final android.app.Activity activity, final int requestCode, final File file) {
        // Only a KDBaseFragmentActivity can ask for the permission here; any other activity goes
        // straight to the capture. The return keeps the capture from starting before the
        // permission callback has answered.
        if (activity instanceof KDBaseFragmentActivity) {
            // the manifest names the camera permission: until it is granted, a capture is refused (API 23 on)
            ((KDBaseFragmentActivity) activity).checkPermissions(1002, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int i, List<String> list) {
                    startCapture(activity, requestCode, file);
                }

                @Override
                public void onPermissionsDenied(int i, List<String> list) {
                    // On denial only the dialog is shown and no intent is started.
                    PermissionDialogs.showDeniedDialog(activity, null, ResourceUtils.getStringRes(R.string.no_camera_permission));
                }
            }, "android.permission.CAMERA");
            return;
        }
        startCapture(activity, requestCode, file);
    }

    /**
     * Nothing starts when createCameraIntent returns null, since it has already shown a toast.
     */
    private static void startCapture(android.app.Activity activity, int requestCode, File file) {
        Intent intent = createCameraIntent(activity, file);
        if (intent != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (android.content.ActivityNotFoundException e) {
                // no camera app on the phone
                ToastUtils.show(activity, activity.getString(R.string.checkin_opencamera_failed), 1);
            }
        }
    }

    /**
     * Returns null, after a toast, when external storage is not mounted or when building the URI
     * throws a RuntimeException. The output URI depends on the API level. Level 30 and up use
     * FileUriUtils.getUri. Levels 24 to 29 first try a MediaStore insert for the file's path, when
     * FileNameUtils allows it. Older levels use a plain file URI.
     */
    public static Intent createCameraIntent(Context context, File file) {
        if (!isExternalStorageMounted()) {
            ToastUtils.show(context, context.getString(R.string.toast_57), 1);
            return null;
        }
        Uri uri;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                uri = FileUriUtils.getUri(file);
            } else if (sdkInt >= 24) {
                Uri insertedUri;
                if (FileNameUtils.shouldInsertToMediaStore()) {
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                    insertedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    insertedUri = null;
                }
                // ContentResolver.insert returns null on failure, and the insert is skipped
                // entirely when it is not allowed; both cases fall back to the content URI from
                // FileUriUtils. Example: API 28 with no insert gives
                // FileUriUtils.getContentUri(context, file).
                uri = insertedUri == null ? FileUriUtils.getContentUri(context, file) : insertedUri;
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (RuntimeException unused) {
            ToastUtils.show(context, context.getString(R.string.checkin_opencamera_failed), 1);
            return null;
        }
        Intent intent = new Intent();
        intent.addFlags(3);
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("return-data", false);
        intent.putExtra("output", uri);
        return intent;
    }

    /**
     * Returns null, after a toast, when external storage is not mounted; otherwise returns a
     * picker over external MediaStore images filtered to image types.
     */
    public static Intent createPickImageIntent(Context context) {
        if (!isExternalStorageMounted()) {
            ToastUtils.show(context, context.getString(R.string.toast_57), 1);
            return null;
        }
        Intent intent = new Intent("android.intent.action.PICK");
        intent.addFlags(2);
        intent.putExtra("intent_isolation", "pass");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    // Collects the parameter names of a query string ('&' separated, names end at '=').
    public static Set<String> parseQueryKeys(String str) {
        int indexOf;
        if (str == null) {
            return Collections.emptySet();
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        int i = 0;
        // Each pass takes the text from i up to the first '=' or '&', whichever comes first, then
        // jumps past the '&'. Example: a=1&b&a=2 yields a, then b (it has no '=' before its '&'),
        // then a again, which the set drops, giving {a, b} in first-seen order. An empty string
        // still runs one pass and yields one empty key. A trailing '&' adds no key.
        do {
            int indexOf2 = str.indexOf(38, i);
            if (indexOf2 == -1) {
                indexOf2 = str.length();
            }
            int indexOf3 = str.indexOf(61, i);
            if (indexOf3 <= indexOf2 && indexOf3 != -1) {
                indexOf = indexOf3;
            } else {
                indexOf = indexOf2;
            }
            linkedHashSet.add(str.substring(i, indexOf));
            i = indexOf2 + 1;
        } while (i < str.length());
        // The set is returned read-only; null input gets the shared empty set instead.
        return Collections.unmodifiableSet(linkedHashSet);
    }

    /**
     * Returns the width in pixels of that one string drawn at 15sp, rounded to the nearest pixel.
     * It uses the application context, so it needs no activity, and it creates a new Paint on each
     * call.
     */
    public static int measureLoginTypeWidth() {
        Context context = MelvenixApplication.getAppContext();
        String string = context.getString(R.string.login_type_jing_dou_yun);
        float textSize = DensityUtils.spToPx(context, 15.0f);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return Math.round(paint.measureText(string, 0, string.length()));
    }

    /**
     * True for null, empty or whitespace-only text, and for the literal word null in any case,
     * such as NULL. trim removes only characters up to U+0020.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str) || "".equals(str.trim()) || "null".equalsIgnoreCase(str);
    }

    /**
     * Only spaces are removed before matching; the rest must be exactly 11 digits with a leading
     * 1. Example: 123 4567 8901 becomes 12345678901 and passes, while a dash or a tab makes it
     * fail.
     */
    public static boolean isPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("^[1][0-9]{10}$").matcher(str.replaceAll(" ", "")).matches();
    }

    /**
     * Compares with the MEDIA_MOUNTED state string, so a read-only mount counts as not mounted and
     * makes the intent builders above return null.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    // EXIF orientation 6 and 8 mean a rotation by 90 or 270 degrees.
    private static boolean isRotatedImage(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // A missing tag reads as 0, which counts as not rotated. An unreadable file makes the
            // constructor throw, and that also yields false.
            int attributeInt = new ExifInterface(str).getAttributeInt("Orientation", 0);
            if (attributeInt == 6 || attributeInt == 8) {
                return true;
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isInternalUrl(String str) {
        // Returns true at once when str begins with the network client's base URL; a null str
        // falls through to false.
        if (str != null && str.startsWith(NetworkClient.getBaseUrl())) {
            return true;
        }
        if (str == null) {
            return false;
        }
        Matcher matcher = Pattern.compile("(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)", 2).matcher(str);
        if (matcher.find()) {
            String lowerCase = matcher.group().toLowerCase();
            if (lowerCase.equals("company.example") || lowerCase.equals("social.example") || lowerCase.equals("social-cn.example")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds half up for
     * non-negative input. Example: 11dp at density 1.5 is 16.5, plus 0.5 is 17.0, so the result is
     * 17.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 15px at density 2 is 7.5, plus 0.5 gives 8.
     */
    public static int pxToDp(Context context, float f) {
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The whole string must be one or more of these: ASCII letters and digits, characters in the
     * range 一 to 龥, ASCII and full-width parentheses, underscore, square brackets, 【 and 】, hyphen
     * and space. An empty string fails, and a null one throws NullPointerException.
     */
    public static boolean isValidName(String str) {
        return str.matches("^[a-z0-9A-Z一-龥()\\（\\）_\\[\\]【】\\- ]+$");
    }

    /**
     * Scans in list order and returns the first element the predicate accepts, or null when none
     * does. A matching null element cannot be told apart from no match.
     */
    public static <T> T findFirst(@NonNull List<T> list, @NonNull Predicate<T> predicate) {
        for (T t : list) {
            if (predicate.test(t)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Same search by position, returning -1 when nothing matches. It calls get(i), so on a linked
     * list it takes quadratic time.
     */
    public static <T> int indexOfFirst(@NonNull List<T> list, @NonNull Predicate<T> predicate) {
        for (int i = 0; i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the end, so the last matching element wins; returns null when none matches.
     */
    public static <T> T findLast(@NonNull List<T> list, @NonNull Predicate<T> predicate) {
        for (int size = list.size() - 1; size >= 0; size--) {
            T t = list.get(size);
            if (predicate.test(t)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Each non-blank entry of strArr is compiled as a regular expression, not a literal. So a dot
     * matches any character, and an unbalanced bracket throws PatternSyntaxException. Every match
     * of every pattern gets a span of color i, and matches from different patterns may overlap.
     */
    public static SpannableString highlightMatches(int i, String str, String[] strArr) {
        SpannableString spannableString = new SpannableString(str);
        for (int i2 = 0; i2 < strArr.length; i2++) {
            if (!StringUtils2.isBlank(strArr[i2])) {
                Matcher matcher = Pattern.compile(strArr[i2]).matcher(spannableString);
                while (matcher.find()) {
                    spannableString.setSpan(new ForegroundColorSpan(i), matcher.start(), matcher.end(), 33);
                }
            }
        }
        return spannableString;
    }

    /**
     * Starts PhotoFilterActivity for a result under request code i, passing the list under sl and
     * i2 under ipl. The ArrayList goes in as a Serializable extra, so each StatusAttachment in it
     * must serialize.
     */
    public static void openPhotoFilter(Activity activity, ArrayList<StatusAttachment> arrayList, int i, int i2) {
        Intent intent = new Intent(activity, PhotoFilterActivity.class);
        intent.putExtra("ipl", i2);
        intent.putExtra("sl", arrayList);
        activity.startActivityForResult(intent, i);
    }

    /**
     * Draws i characters uniformly from the 62-character alphabet of lower-case letters,
     * upper-case letters and digits. Zero or a negative length gives an empty string.
     */
    public static String randomString(int i) {
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return stringBuffer.toString();
    }

    /**
     * Shortcut that passes z as false and i2 as 0.
     */
    public static void openCamera(Activity activity, int i, File file) {
        openCameraWithPermission(activity, i, file, false, 0);
    }

    /**
     * The permission request is deferred to the Runnable that FileNameUtils.checkAndRun receives;
     * whether and when that Runnable runs is decided there.
     */
    public static void openCameraWithPermission(final Activity activity, final int i, final File file, final boolean z, final int i2) {
        FileNameUtils.checkAndRun(activity, new Runnable() {
            @Override
            public void run() {
                ImageUtils.requestCameraPermission(activity, i, file, z, i2);
            }
        });
    }

    /**
     * Casts without checking, so an activity that is not a KDBaseFragmentActivity throws
     * ClassCastException. When the permission is granted, the system camera intent is used unless
     * CameraFeatures selects the custom camera. In that case CameraPicker gets the file path, z,
     * i2 and the request code i.
     */
    private static void requestCameraPermission(final Activity activity, final int i, final File file, final boolean z, final int i2) {
        ((KDBaseFragmentActivity) activity).requestPermission(1002, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int i3, List<String> list) {
                if (!CameraFeatures.useCustomCamera()) {
                    Intent createCameraIntent = ImageUtils.createCameraIntent(activity, file);
                    if (createCameraIntent != null) {
                        try {
                            activity.startActivityForResult(createCameraIntent, i);
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                    return;
                }
                CameraPicker.open(activity, file.getAbsolutePath(), z, i2, i);
            }

            @Override
            public void onPermissionsDenied(int i3, List<String> list) {
                // The dialog's click listener does nothing, so dismissing it just leaves the
                // activity without a capture.
                PermissionDialogs.showDeniedDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i4) {
                    }
                }, ResourceUtils.getStringRes(R.string.no_camera_permission));
            }
        }, "android.permission.CAMERA");
    }

    /**
     * Single-method test used by findFirst, indexOfFirst and findLast; a lambda can implement it.
     */
    public interface Predicate<T> {
        boolean test(T t);
    }

    /**
     * Same formula and rounding as dpToPx.
     */
    public static int dip2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
