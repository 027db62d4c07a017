/*
 * Downloads a recording identified by a server id for a light app and returns its local id to
 * JavaScript. dispose validates the parameters, registers this object as a transfer callback on
 * the upload/download service, and starts an audio download tagged with the app id. The outcome
 * arrives later through onUploadSuccess or onUploadError. Each of these completes the asynchronous
 * response and then unregisters the callback.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import com.nbg.melvenix.client.R;
import com.galvonex.filemanager.api.core.FileDownType;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import service.ServiceFactory;
import app.util.ResourceUtils;

/**
 * function: 录音下载操作
 */
public class AudioDownloadOperation extends BaseAppOperation implements LightAppUploadAndDownloadService.TransferCallback {

    /**
     * Kept in a field so the result callbacks can unregister this object from the same service
     * instance that started the download.
     */
    private LightAppUploadAndDownloadService uploadService;

    AudioDownloadOperation(Activity activity, Object... args) {
        super(activity, args);

    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        super.dispose(request, response);
        mResp.setAsync(true);
        JSONObject object = request.getParams();
        if (object == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            mResp.done();
            return;
        }
        // The null fallback makes a missing key yield null, and TextUtils.isEmpty treats null and
        // "" alike. Both cases therefore fail with error code 1.
        String serverId = object.optString("serverId", null);
        if (TextUtils.isEmpty(serverId)) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            mResp.done();
            return;
        }

        uploadService = ServiceFactory.getUploadAndDownloadService();
        uploadService.addCallback(this);
        uploadService.download(serverId, FileDownType.audio, getAppId());
    }


    /**
     * Progress is not forwarded to JavaScript; only the final outcome is reported.
     */
    @Override
    public void onUploadProgress(String taskId, int progress) {

    }

    @Override
    public void onUploadSuccess(String serverId, String localId) {
        // Reports success with a {localId} payload. If put throws, the data object stays empty but
        // the response is still completed.
        mResp.setSuccess(true);
        JSONObject o = new JSONObject();
        try {
            o.put("localId", localId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mResp.setData(o);
        mResp.done();
        // Unregistering after done() stops this operation from receiving results of later
        // transfers on that service.
        uploadService.removeCallback(this);
    }

    @Override
    public void onUploadError(String msg) {
        mResp.setSuccess(false);
        mResp.setError(msg);
        mResp.done();
        uploadService.removeCallback(this);
    }
}
