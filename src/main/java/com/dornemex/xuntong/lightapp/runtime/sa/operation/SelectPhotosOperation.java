/*
 * Lets the page pick photos from the device, uploads them, and replies with their remote URLs.
 * dispose reads maxSelectCount and opens the media picker on the main thread. onActivityResult
 * collects the picked paths, shows a loading dialog, and either uploads the originals directly or
 * compresses each image in a background task before uploading. The shared FileUploadModel reports
 * back through onUploadSuccess or onUploadFailed, which dismiss the dialog and send the reply.
 * Code 14401 means a cancel or non-matching result, and 14402 covers an empty selection,
 * compression failure and upload failure.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.model.FileUploadModel;
import com.dornemex.xuntong.lightapp.runtime.jsparams.SelectPhotosParams;
import com.nbg.melvenix.client.R;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;

import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import json.GsonHolder;

import image.FileHelper;

import logging.Logger;

import task.AsyncTaskRunner;

import listener.ActivityResultListener;

import picker.MediaPicker;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPhotosOperation extends BaseAppOperation implements ActivityResultListener,
        FileUploadModel.UploadCallback {

    /**
     * Created per operation and wired to this instance in the constructor, so upload callbacks
     * land here.
     */
    private FileUploadModel uploadModel = new FileUploadModel();

    SelectPhotosOperation(Activity act, Object... args) {
        super(act, args);
        uploadModel.setCallback(this);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with any other request code is also answered as a user cancel.
        if (resultCode != Activity.RESULT_OK || requestCode != RequestCodes.SELECT_PHOTOS) {
            mResp.setSuccess(false);
            mResp.setError(ResourceUtils
                    .getStringRes(R.string.user_cancel));
            mResp.setErrorCode(14401);
            mResp.send();
            return false;
        }

        final List<String> mediaFiles = new ArrayList<>();

        // EXTRA_OPEN_ORIGIN chooses whether the originals are uploaded as picked or compressed
        // first.
        boolean isOrigin = data.getBooleanExtra("EXTRA_OPEN_ORIGIN", false);

        List<BMediaFile> bMediaFiles = (List<BMediaFile>)
                ResourceUtils.cast(data.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"));
        for (BMediaFile bMediaFile : bMediaFiles) {
            mediaFiles.add(bMediaFile.getPath());
        }

        // Only a non-empty selection shows the loading dialog, and not if one is already showing.
        if (mediaFiles.size() > 0) {

            if (!LoadingDialogHelper.getInstance().isShowing()) {
                LoadingDialogHelper.getInstance().show(mActivity, "", true, true);
            }

            // Original images skip compression and go straight to the upload model.
            if (isOrigin){
                uploadModel.upload(mediaFiles, false, getAppId(), "imagebridge");
                return false;
            }

            uploadSelectedImages(mediaFiles);
        } else {
            mResp.setSuccess(false);
            mResp.setError(ResourceUtils
                    .getStringRes(R.string.get_file_error));
            mResp.setErrorCode(14402);
            mResp.send();
            return false;
        }

        return false;
    }

    @Override
    public void dispose(JsRequest jsRequest, JsResponse jsResponse)
            throws Exception {
        super.dispose(jsRequest, jsResponse);
        JSONObject data = jsRequest.getParams();

        // The reply is async, so even the missing-params failure below is sent explicitly.
        mResp.setAsync(true);
        if (data == null) {
            jsResponse.setSuccess(false);
            jsResponse.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            jsResponse.setErrorCode(1);
            jsResponse.send();
            return;
        }

        // optInt falls back to 9 when the key is absent or not a number.
        final int maxSelectCount = data.optInt("maxSelectCount", 9);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MediaPicker.with(mActivity)
                        .maxCount(maxSelectCount)
                        .startForResult(RequestCodes.SELECT_PHOTOS);
            }
        });
    }

    private void uploadSelectedImages(final List<String> selectedPaths) {
        // Compression runs in doInBackground; onSuccess then starts the upload with the compressed
        // paths, and onFail dismisses the dialog and sends a 14402 failure.
        AsyncTaskRunner.run(null, new AsyncTaskRunner.TaskCallback<Object>() {
            // Filled by doInBackground and read by onSuccess, in the same order as selectedPaths.
            List<String> processedPaths = new ArrayList<>();

            @Override
            public void onFail(Object p, AbsException exception) {

                if (LoadingDialogHelper.getInstance().isShowing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }

                mResp.setSuccess(false);
                mResp.setError(ResourceUtils
                        .getStringRes(R.string.impress_pic_error));
                mResp.setErrorCode(14402);
                mResp.send();

            }

            @Override
            public void doInBackground(Object p) throws AbsException {
                for (String path : selectedPaths) {
                    // Each picked path is replaced by the path FileHelper.compressImage returns.
                    processedPaths.add(FileHelper.compressImage(path));
                }
            }

            @Override
            public void onSuccess(Object p) {
                uploadModel.upload(processedPaths, false, getAppId(),
                        "imagebridge");
            }
        });
    }

    @Override
    public void onUploadFailed(String message) {
        if (LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }

        mResp.setSuccess(false);
        mResp.setError(message);
        mResp.setErrorCode(14402);
        mResp.send();
    }

    @Override
    public void onUploadSuccess(List<String> filePaths, List<String> ids) {
        if (LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }

        SelectPhotosParams.ResponseParams params = new SelectPhotosParams.ResponseParams();
        List<String> urls = new ArrayList<>();
        for (String id : ids) {
            // One URL per uploaded id, in the order the upload model returns the ids, built with
            // the "imagebridge" argument used for the upload.
            urls.add(YzjRemoteUrlAssembler.buildUrl(id, null, "imagebridge"));
        }
        params.setUrls(urls);

        JSONObject object = null;
        try {
            // Gson serializes the params object and org.json reparses it so mResp gets a
            // JSONObject; on a parse error data is null but the reply still reports success.
            object = new JSONObject(GsonHolder.getGson().toJson(params));
        } catch (JSONException e) {
            Logger.error("json 格式有错");
            object = null;
        }
        mResp.setSuccess(true);
        mResp.setData(object);
        mResp.send();
    }
}
