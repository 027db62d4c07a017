/*
 * Captures the current web view as a PNG, lets the user edit it in the image editor, and answers
 * the JS call with a localId for the edited file. dispose starts captureWebView as a background
 * task, and handleCaptureData then opens the editor with request code 37. onActivityResult routes
 * that code to handleScreenshotResult. The imagePath field carries the raw capture between these
 * steps so that discardImage or respondWithFile can delete it, while the later steps answer
 * through mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.FileTransferData;
import com.dornemex.xuntong.lightapp.runtime.sa.utils.LocalIdUtils;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.BackgroundTaskUtils;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.PathUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import listener.ActivityResultListener;
import camera.CameraFeatures;
import storage.FileIoUtils;
import files.FileSizeUtils;
import image.FileHelper;
import text.StringUtilsLite;
import app.util.ResourceUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenshotShareOperation extends BaseAppOperation implements ActivityResultListener {

    /**
     * Path of the unedited capture. It is set in captureWebView on the background thread and read
     * later to delete that file; it is null until a capture runs.
     */
    private String imagePath;

    ScreenshotShareOperation(Activity env, Object... args) {
        super(env, args);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 37 is the request code handleCaptureData passes to startImageEdit, so only the editor's
        // result reaches handleScreenshotResult.
        if (requestCode == 37) {
            handleScreenshotResult(resultCode, data);
            return false;
        }
        return false;
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        super.dispose(req, resp);
        resp.setAsync(true);

        if (req.getParams() == null) {
            resp.fail(ResourceUtils.getString(R.string.js_bridge_2));
            return;
        }
        // A capture is attempted only when the web view is an Android View. Otherwise the call
        // fails at once with an empty message.
        if (getWebView() instanceof View) {
            // captureWebView runs in the background and its result goes to handleCaptureData. The
            // error consumer discards the capture and fails.
            BackgroundTaskUtils.run(this::captureWebView, this::handleCaptureData, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    discardImage();
                }
            });
        } else {
            resp.fail("");
        }

    }

    /**
     * Output path for the edited image: a fresh name from FileNameUtils.createName, passed through
     * toFileName, inside the app's directory from PathUtils.getDirPath.
     */
    private String getImageSavePath() {
        File dir = new File(PathUtils.getDirPath(this.getAppId()));
        return new File(dir, StringUtilsLite.toFileName(FileNameUtils.createName(null))).getAbsolutePath();
    }

    /**
     * Accepts the editor result only when it is RESULT_OK, carries an IMAGE_URI with a non-empty
     * path, and names an IMAGE_SAVE_PATH that exists on disk. The file at IMAGE_SAVE_PATH is what
     * gets reported, not the URI. Any other outcome, including a cancel, goes to discardImage.
     */
    private void handleScreenshotResult(int resultCode, Intent data) {
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            uri = data.getParcelableExtra("IMAGE_URI");
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                if (data.hasExtra("IMAGE_SAVE_PATH")
                        && !TextUtils.isEmpty(data.getStringExtra("IMAGE_SAVE_PATH"))) {
                    String savePath = data.getStringExtra("IMAGE_SAVE_PATH");
                    File imageFile = new File(savePath);
                    if (imageFile.exists()) {
                        respondWithFile(imageFile);
                        return;
                    }
                }
            }
        }
        discardImage();
    }

    private void captureWebView(ObservableEmitter<FileTransferData> emitter) throws Exception {
        FileTransferData transferData = null;
        if (getWebView() != null) {
            Bitmap bitmap = FileHelper.captureView(getWebView());
            // The raw capture is named by the current millisecond count followed by ".png".
            String imageName = System.currentTimeMillis() + ".png";
            imagePath = PathUtils.getDirPath(getAppId()) + imageName;
            String outputPath = getImageSavePath();
            // transferData is set only if the bitmap was saved and the file exists.
            if (FileIoUtils.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.PNG, true) && FileSizeUtils.exists(imagePath)) {
                transferData = new FileTransferData(imagePath, outputPath);
            }
        }
        // RxJava 2 rejects null items, so a FileTransferData from the no-argument constructor is
        // emitted instead of null.
        emitter.onNext(transferData != null ? transferData : new FileTransferData());
        emitter.onComplete();
    }

    /**
     * The editor opens only when both paths are non-empty. Otherwise the capture is deleted and
     * the call fails.
     */
    private void handleCaptureData(FileTransferData transferData) throws Exception {
        if (transferData == null
                || TextUtils.isEmpty(transferData.inputFilePath)
                || TextUtils.isEmpty(transferData.outputFilePath)) {
            discardImage();
            return;
        }
        CameraFeatures.startImageEdit(mActivity,
                transferData.inputFilePath,
                transferData.outputFilePath,
                2,
                37);
    }

    /**
     * Deletes the raw capture if it exists and fails the JS call with an empty message. It is used
     * for capture errors, unusable capture data and rejected editor results.
     */
    private void discardImage() {
        if (FileSizeUtils.exists(imagePath)) {
            FileSizeUtils.delete(imagePath);
        }
        mResp.fail("");
    }

    /**
     * Reports the edited file as a localId made by LocalIdUtils from its absolute path. Only the
     * raw capture at imagePath is deleted; the edited file is kept. A JSONException from put is
     * only printed, so success could then carry an object without localId.
     */
    private void respondWithFile(File file) {
        JSONObject respObj = new JSONObject();
        String localId = LocalIdUtils.toLocalId(file.getAbsolutePath());
        try {
            respObj.put("localId", localId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (FileSizeUtils.exists(imagePath)) {
            FileSizeUtils.delete(imagePath);
        }
        mResp.success(respObj);
    }
}
