/*
 * Uploads one local file, named by "localId", for the light app and returns its server id. dispose
 * checks the params, registers this object as a listener on the upload service from
 * DownloadManager, and starts the upload. onSuccess or onError later sends the async reply and
 * removes the listener.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import services.DownloadManager;
import app.util.ResourceUtils;

public class UploadMediaBridge extends BaseAppOperation
        implements LightAppUploadAndDownloadService.UploadListener {
    private LightAppUploadAndDownloadService uploadService;

    UploadMediaBridge(Activity context, Object... ctxArg) {
        super(context, ctxArg);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        super.dispose(req, resp);
        mResp.setAsync(true);
        JSONObject data = req.getParams();
        // Null params and a missing or empty localId both fail with error code 1 and the
        // js_bridge_2 text, before any listener is added.
        if (data == null) {
            resp.setSuccess(false);
            resp.setError(ResourceUtils.getString(R.string.js_bridge_2));
            resp.setErrorCode(1);
            resp.send();
            return;
        }
        // 获取localId
        String localId = data.optString("localId", null);
        if (TextUtils.isEmpty(localId)) {
            resp.setSuccess(false);
            resp.setError(ResourceUtils.getString(R.string.js_bridge_2));
            resp.setErrorCode(1);
            resp.send();
            return;
        }

        uploadService = DownloadManager.getLightAppUploadService();
        uploadService.addListener(this);
        List<String> attachFiles = new ArrayList<String>();
        attachFiles.add(localId);
        uploadService.upload(attachFiles, true,
                getAppId(), "temp");
    }

    /**
     * The service's error text is passed to the page unchanged.
     */
    @Override
    public void onError(String errror) {
        mResp.setSuccess(false);
        mResp.setError(errror);
        mResp.send();
        uploadService.removeListener(this);
    }

    /**
     * Only attId reaches the page, as {"serverId": attId}; url and fileId are not sent.
     */
    @Override
    public void onSuccess(String url, String attId, String fileId) {
        mResp.setSuccess(true);
        JSONObject data = new JSONObject();
        try {
            data.put("serverId", attId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mResp.setData(data);
        mResp.send();
        uploadService.removeListener(this);
    }
}
