/*
 * Opens a local file named by a JS page's localId path, after checking that the path exists. A
 * missing params object or an empty localId fails with error code -1. A path with no file behind
 * it fails with code 1. An existing file is handed to the download manager's openFile before
 * success is sent.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;

import services.DownloadManager;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import localfile.LocalFileManager;
import app.util.ResourceUtils;

import java.io.File;

import org.json.JSONObject;

public class LocalFileCheckOperation extends BaseJsOperation {
    /**
     * The DownloadManager singleton is used through its LocalFileManager type.
     */
    private LocalFileManager localFileManager = DownloadManager
            .getInstance();

    public LocalFileCheckOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        mResp.setAsync(true);
        JSONObject jObject = req.getParams();
        if (null == jObject) {
            resp.setSuccess(false);
            resp.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            resp.send();
            return;
        }
        // The null default means an absent key and an empty string both fail the TextUtils.isEmpty
        // check below.
        final String localId = jObject.optString("localId",
                null);
        if (!TextUtils.isEmpty(localId)) {
            if (!new File(localId).exists()) {
                resp.setSuccess(false);
                resp.setErrorCode(1);
                resp.setError(ResourceUtils.getStringRes(R.string.local_file_not_exist));
                resp.send();
                return;
            }
        } else {
            resp.setSuccess(false);
            resp.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            resp.send();
            return;
        }
        // The file is opened before success is reported, and the reply carries no data.
        localFileManager.openFile(localId);
        resp.setSuccess(true);
        resp.send();
    }

}
