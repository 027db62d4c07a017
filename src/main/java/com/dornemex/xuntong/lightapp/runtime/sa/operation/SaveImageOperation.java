/*
 * Saves an image given by the page, either an http(s) URL or Base64 data, into the device gallery.
 * dispose checks that params carry a non-empty url and hands it to saveImage. saveImage requires
 * mounted external storage, picks a file name from the URL or the current time, and runs the
 * download or decode in a background task. URL images are downloaded to the cache unless already
 * there and copied into DCIM/Camera; Base64 data is decoded to a bitmap and written through
 * FileHelper.saveBitmap. The task emits the saved path or an empty string, and the consumer turns
 * that into a success or a localized failure reply.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.nbg.melvenix.client.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.ResourceUtils;

import storage.StorageUtils;
import imaging.ImageDownloader;

import image.FileHelper;

import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.BackgroundTaskUtils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import wc.PermissionAware;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SaveImageOperation extends BaseJsOperation implements PermissionAware {

    /**
     * The mkdirs result is ignored; if the directory can't be made, opening the output stream
     * fails and copyFile returns false.
     */
    private void ensureParentDir(String destPath) {
        File destFile = new File(destPath);
        File destDir = destFile.getParentFile();
        destDir.mkdirs();
    }

    /**
     * The pattern yields "IMG_" followed by date, time and milliseconds in the default locale.
     */
    private String createImageFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmssSSS", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Returns true only after the whole stream is written and flushed; on an IOException it
     * returns false and may leave a partial file at destPath. Both streams are closed in finally
     * and close errors are ignored.
     */
    private boolean copyFile(String destPath, File srcFile) {
        if (null == srcFile) {
            return false;
        }
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            ensureParentDir(destPath);
            fos = new FileOutputStream(destPath);
            fis = new FileInputStream(srcFile);
            byte[] buff = new byte[1024];
            int index;
            // read returns -1 at end of stream; only the bytes actually read are written.
            while ((index = fis.read(buff)) != -1) {
                fos.write(buff, 0, index);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    String saveImageToGallery(File image) {
        // ".jpg" is appended to the cached name, so a cached file "a.png" is saved as "a.png.jpg".
        String name = image.getName() + ".jpg";
        File destFile =
                new File(Environment.getExternalStorageDirectory()
                        + File.separator + "DCIM" + File.separator
                        + "Camera" + File.separator,
                        name);
        // An existing file of that name counts as already saved; it is neither overwritten nor
        // rescanned.
        if (destFile.exists()) {
            return destFile.getAbsolutePath();
        } else {
            if (!copyFile(destFile.getAbsolutePath(), image)) {
                return "";
            }
            String path = destFile.getAbsolutePath();
            // Only newly copied files are passed to the media scan.
            FileNameUtils.scanFile(path);
            return path;
        }
    }

    public SaveImageOperation(Activity act, Object... args) {
        super(act, args);

    }

    @Override
    public void dispose(JsRequest jsRequest, final JsResponse jsResponse)
            throws Exception {
        // The reply is made async before validation; each branch below replies through jsResponse
        // itself.
        jsResponse.setAsync(true);
        JSONObject json = jsRequest.getParams();
        if (json == null) {
            jsResponse.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // The url key carries either a web URL or Base64 image data; saveImage tells them apart.
        String url = json.optString("url");
        if (TextUtils.isEmpty(url)) {
            jsResponse.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        saveImage(url, jsResponse);
    }

    public void saveImage(final String imgData, final JsResponse jsResponse) {
        File cacheDir = StorageUtils.getCacheDir(mActivity);

        // cachePath is later joined to the file name by plain string concatenation inside the
        // task.
        final String cachePath =
                cacheDir != null ? cacheDir.getAbsolutePath() : null;
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            notifySaveFailed(jsResponse);
            return;
        }
        if (TextUtils.isEmpty(imgData)) {
            notifySaveFailed(jsResponse);
            return;
        }
        final boolean isUrl = (imgData.startsWith("http://") ||
                imgData.startsWith("https://"));
        // An empty name fails at once without starting the background task.
        final String fileName = isUrl ? ImageDownloader.getFileName(imgData) : createImageFileName();
        if (!TextUtils.isEmpty(fileName)) {
            BackgroundTaskUtils.execute(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NotNull ObservableEmitter<String> emitter) throws Exception {
                    String fullPath = cachePath + fileName;
                    File file = new File(fullPath);
                    String saveToAlbumPath = null;
                    try {
                        if (isUrl) {
                            // A cached copy at cachePath + fileName is reused instead of
                            // downloading again; otherwise file becomes whatever downloadOnly
                            // returns, which is checked for null next.
                            if (!file.exists()) {
                                file = image.ImageLoader.downloadOnly(mActivity, imgData,
                                        Integer.MIN_VALUE, Integer.MIN_VALUE);
                            }
                            if (file != null && file.exists()) {
                                saveToAlbumPath = saveImageToGallery(file);
                            }
                        } else {
                            String data = imgData;
                            // A data URI such as data:image/png;base64,AAAA keeps only the part
                            // after "base64,"; plain Base64 is decoded as is.
                            if (data.startsWith("data:")) {
                                String[] strs = data.split("base64,");
                                if (strs.length > 1) {
                                    data = strs[1];
                                }
                            }
                            // Flag 0 is Base64.DEFAULT.
                            byte[] decodedBytes = Base64.decode(data, 0);
                            Bitmap bitmap =
                                    BitmapFactory.decodeByteArray(
                                            decodedBytes, 0, decodedBytes.length);
                            String path = FileHelper.saveBitmap(fileName, 90, bitmap);
                            // Base64 images don't go through saveImageToGallery: the path
                            // FileHelper returns is reported once the file exists.
                            if (!TextUtils.isEmpty(path)) {
                                final File saveFile = new File(path);
                                if (saveFile.exists()) {
                                    saveToAlbumPath = path;
                                    FileNameUtils.scanFile(path);
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any failure, including an OutOfMemoryError from a large bitmap, leaves the
                    // path null; it is emitted as "" because RxJava 2 rejects null items.
                    if (saveToAlbumPath == null) {
                        saveToAlbumPath = "";
                    }
                    emitter.onNext(saveToAlbumPath);
                    emitter.onComplete();
                }
            }, new Consumer<String>() {
                @Override
                public void accept(String filePath) throws Exception {
                    // An empty path means failure; any non-empty path counts as success without
                    // being checked again.
                    if (!TextUtils.isEmpty(filePath)) {
                        notifySaveSuccess(jsResponse);
                    } else {
                        notifySaveFailed(jsResponse);
                    }
                }
            });
        } else {
            notifySaveFailed(jsResponse);
        }

    }

    private void notifySaveSuccess(JsResponse jsResponse) {
        jsResponse.success(null);
    }

    private void notifySaveFailed(JsResponse jsResponse) {
        jsResponse.fail(ResourceUtils
                .getStringRes(R.string.js_save_failed));
    }

    @Override
    public String[] requestPermission() {
        // Declares the read and write external-storage permissions this operation needs.
        return new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public boolean onPermissionsDenied(String[] permissions) {
        return false;
    }
}
