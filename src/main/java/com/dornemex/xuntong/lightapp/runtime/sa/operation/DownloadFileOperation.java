/*
 * Downloads a file by server id through the shared download service and copies it into the light
 * app's file directory, answering the page asynchronously. dispose checks serverId, optionally
 * shows a loading dialog on the main thread, registers itself as a listener and starts the
 * download. Later, onDownloadSuccess or onDownloadFailed dismisses the dialog, unregisters the
 * listener and sends the response. The callbacks read downloadService, which dispose sets, so
 * dispose must have started the download first.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import file.FileUtils;
import com.nbg.melvenix.client.R;
import com.galvonex.filemanager.api.core.FileDownType;
import com.galvonex.utils.PathUtils;

import services.DownloadManager;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载文件到客户端.
 */
public class DownloadFileOperation extends BaseAppOperation implements
        LightAppUploadAndDownloadService.MainThreadOperation {
    private LightAppUploadAndDownloadService downloadService;

    /**
     * Shows the dialog only when requested and none is already showing, so repeated requests do
     * not stack dialogs.
     */
    private void showProgressTips(boolean showTips) {
        if (showTips) {
            if (!LoadingDialogHelper.getInstance().isShowing()) {
                LoadingDialogHelper.getInstance().show(mActivity,
                        ResourceUtils.getStringRes(R.string.enterprise_sort_3));
            }
        }
    }

    private static void hideProgress() {
        if (LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    private static void dismissProgress() {
        if (LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        super.dispose(req, resp);
        mResp.setAsync(true);
        // A missing params object or an empty serverId both fail with error code 1 and the same
        // localized message.
        JSONObject jsParam = req.getParams();

        if (jsParam == null) {
            resp.setSuccess(false);
            resp.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(1);
            mResp.send();
            return;
        }
        String serverId = jsParam.optString("serverId", null);
        // Defaults to 1, so the dialog shows unless the page passes 0. Any nonzero number counts
        // as true.
        boolean isShowProgressTips = jsParam.optInt("isShowProgressTips", 1) != 0;
        if (TextUtils.isEmpty(serverId)) {
            resp.setSuccess(false);
            resp.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(1);
            mResp.send();
            return;
        }
        runOnMainThread(() -> showProgressTips(isShowProgressTips));
        downloadService = DownloadManager.getService();
        downloadService.addListener(this);
        // The download is always requested as FileDownType.image. The app id from the account
        // provider is passed along and may be null.
        downloadService.download(serverId,
                FileDownType.image, getAppId());
    }

    @Override
    public void onDownloadProgress(String localId, int progress) {
    }

    @Override
    public void onDownloadSuccess(String localId, String localPath) {
        // Dismissal is posted to the main thread, and the listener is removed before the file is
        // handled, so this operation stops getting service events.
        runOnMainThread(() -> dismissProgress());
        downloadService.removeListener(this);
        File file = new File(localPath);
        if (!file.exists()) {
            mResp.sendError(ResourceUtils.getStringRes(R.string.local_file_not_exist));
        } else {
            String appId = getAppId();
            String savePath = PathUtils.getAppFileDir(appId);
            // The path is made by plain concatenation, so the directory string needs its trailing
            // separator. For example, "/data/app/files/" plus localId "abc" gives
            // "/data/app/files/abc".
            File to = new File(savePath + localId);
            // An existing target is deleted first so the copy writes a fresh file. The result of
            // delete is not checked.
            if (to.exists()) {
                to.delete();
                to = new File(savePath + localId);
            }
            try {
                FileUtils.copyFile(file, to);
            } catch (IOException e) {
                e.printStackTrace();
                // A copy failure sends the exception message as the error and skips the success
                // reply.
                mResp.sendError(e.getMessage());
                return;
            }
            mResp.setSuccess(true);
            JSONObject object = new JSONObject();
            try {
                object.put("localId", localId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the page gets {"localId": localId}, which names the copy in the app
            // directory.
            mResp.setData(object);
            mResp.send();
        }
    }

    @Override
    public void onDownloadFailed(String errMsg) {
        runOnMainThread(() -> hideProgress());
        // The service's message goes straight to the page. The listener is removed only after the
        // reply is sent.
        mResp.setSuccess(false);
        mResp.setErrorMessage(errMsg);
        mResp.send();
        downloadService.removeListener(this);
    }

    DownloadFileOperation(Activity activity, Object... callbacks) {
        super(activity, callbacks);
    }
}
