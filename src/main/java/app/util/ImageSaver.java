/*
 * Saves a bitmap as a PNG in the app's image directory, copies it into DCIM/Camera and asks the
 * media scanner to index the copy. saveImageToGallery checks storage state, permission and the
 * target directory, showing a toast when a check fails. It then passes saveBitmapToFile followed
 * by copyToCameraDir to BackgroundTaskUtils.runInBackground. copyToCameraDir uses copyFile and
 * ensureParentDir for the byte copy and scanMediaFile to index the result. A failed save comes
 * back as a null file, which copyFile turns into an empty path and so into the failure toast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.BackgroundTaskUtils;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.FileUriUtils;
import com.galvonex.utils.PathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import util.ToastUtils;

public class ImageSaver {

    /**
     * Does nothing for an empty path or without storage permission. On API 28 and below it also
     * sends the legacy scan broadcast. MediaScannerConnection.scanFile runs on every version, with
     * a completion listener that ignores the result.
     */
    public static void scanMediaFile(String str) {
        if (!TextUtils.isEmpty(str) && FileNameUtils.hasStoragePermission()) {
            if (Build.VERSION.SDK_INT <= 28) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(FileUriUtils.getUri(MelvenixApplication.getAppContext(), new File(str)));
                MelvenixApplication.getContext().sendBroadcast(intent);
            }
            MediaScannerConnection.scanFile(MelvenixApplication.getContext().getApplicationContext(), new String[]{str}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String str, Uri uri) {
                }
            });
        }
    }

    /**
     * Returns the absolute path of the copy, or an empty string when external storage is
     * unavailable or the copy fails. If a file with that name already exists in DCIM/Camera, its
     * path is returned without copying or scanning, so a repeated name counts as success.
     */
    private static String copyToCameraDir(File file, String str) {
        if (!FileNameUtils.isExternalStorageAvailable()) {
            return "";
        }
        String str2 = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        File file2 = new File(str2, str);
        if (file2.exists()) {
            return file2.getAbsolutePath();
        }
        if (!copyFile(file2.getAbsolutePath(), file)) {
            return "";
        }
        String absolutePath = file2.getAbsolutePath();
        scanMediaFile(absolutePath);
        return absolutePath;
    }

    /**
     * Compresses the bitmap to memory first, then writes it to str/str2, creating only the
     * immediate parent directory. Returns null on any exception. The finally block recycles the
     * bitmap on success and failure alike, so the caller must not draw it after this call.
     */
    private static File saveBitmapToFile(Bitmap bitmap, String str, String str2) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        File file = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            file = new File(str, str2);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdir();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byteArrayOutputStream.writeTo(fileOutputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return file;
    }

    public static void saveImageToGallery(final Context context, final Bitmap bitmap, final String str) {
        // The checks run in order: storage mounted, storage permission, non-empty image directory.
        // The first one that fails shows its toast and nothing is saved.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast(context, ResourceUtils.getStringRes(R.string.gallery_view_1));
        } else if (!FileNameUtils.hasStoragePermission()) {
            ToastUtils.showToast(context, ResourceUtils.getStringRes(R.string.tip_no_storage_perm));
        } else {
            final String saveDir = PathUtils.getImageDir();
            if (TextUtils.isEmpty(saveDir)) {
                ToastUtils.showToast(context, ResourceUtils.getStringRes(R.string.gallery_view_3));
            } else {
                BackgroundTaskUtils.runInBackground(new io.reactivex.ObservableOnSubscribe<Object>() {
                    public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
                        // The same file name str is used for both the app-directory file and the
                        // DCIM copy.
                        File savedFile = ImageSaver.saveBitmapToFile(bitmap, saveDir, str);
                        String cameraPath = ImageSaver.copyToCameraDir(savedFile, str);
                        if (!TextUtils.isEmpty(cameraPath)) {
                            ToastUtils.showToast(context, ResourceUtils.getStringRes(R.string.gallery_view_2));
                        } else {
                            ToastUtils.showToast(context, ResourceUtils.getStringRes(R.string.gallery_view_3));
                        }
                        // One placeholder item followed by completion tells the Rx pipeline the
                        // work is finished.
                        emitter.onNext(new Object());
                        emitter.onComplete();
                    }
                });
            }
        }
    }

    /**
     * Copies file to the path str in 1 KB chunks after creating its parent directories. Returns
     * false for a null source or any IOException during the copy; errors while closing the streams
     * are ignored.
     */
    private static boolean copyFile(String str, File file) {
        if (file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            ensureParentDir(str);
            fileOutputStream = new FileOutputStream(str);
            fileInputStream = new FileInputStream(file);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException unused) {
            }
        }
    }

    private static void ensureParentDir(String str) {
        new File(str).getParentFile().mkdirs();
    }
}
