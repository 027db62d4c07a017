/*
 * Records audio for a light app and returns the clip details to the page. dispose reads the
 * "duration" param into recordMinutes, then on the main thread checks the microphone permission.
 * With permission it opens the recorder dialog; without it the call fails with error code 100. The
 * dialog writes into the app's voice directory and calls back through the RecordListener methods,
 * which send the clip details or the error message on mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.melvenix.android.recordediter.RecordEditerDialog;
import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import com.galvonex.utils.AudioPermissionChecker;
import com.galvonex.utils.PathUtils;
import record.RecordListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.PermissionDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordAudioOperation extends BaseAppOperation implements RecordListener {
    /**
     * Value of the "duration" param, defaulting to 1. showRecorder multiplies it by 60 before
     * handing it to the dialog.
     */
    private int recordMinutes;

    private void showRecorder() {
        // Recordings go under a per-app directory keyed by getAppId().
        String path = PathUtils.getVoiceDir(getAppId());
        RecordEditerDialog recordDialog = new RecordEditerDialog(mActivity);
        recordDialog.setOutputDir(path);
        // Registering this operation means onRecordFinished or onRecordError completes the pending
        // JS call.
        recordDialog.setCallback(this);
        // For example, duration "3" gives 3 * 60 = 180, and the default of 1 gives 60.
        recordDialog.showWithDuration(recordMinutes * 60);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        // The base class dispose runs before the params are read.
        super.dispose(req, resp);
        JSONObject jsonObject = req.getParams();

        if (jsonObject == null) {
            resp.setSuccess(false);
            resp.setErrorMsg(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        String durationStr = jsonObject.optString("duration");
        if (!TextUtils.isEmpty(durationStr)) {
            // A non-numeric value makes parseInt throw a NumberFormatException out of dispose.
            // Zero or negative values are passed on unchanged.
            recordMinutes = Integer.parseInt(durationStr);
        } else {
            recordMinutes = 1;
        }

        resp.setAsync(true);
        // The permission check and the dialog touch UI, so they are posted to the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionDialogs.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                        showRecorder();
                    } else {
                        // The system prompt is raised with request code 1, but the call fails at
                        // once with code 100 instead of waiting for the user's answer. The page
                        // has to call again after access is granted.
                        PermissionDialogs.requestPermissions(mActivity,
                            1,
                            Manifest.permission.RECORD_AUDIO);
                        mResp.setSuccess(false);
                        mResp.setErrorCode(100);
                        mResp.setErrorMsg(ResourceUtils.getStringRes(R.string.no_permission));
                        mResp.send();
                    }
                } else {
                    // Below Android M there is no runtime permission, so AudioPermissionChecker
                    // decides. A true flag opens the recorder; false fails with code 100.
                    AudioPermissionChecker.check(new AudioPermissionChecker.Callback() {
                        @Override
                        public void onResult(boolean manual) {
                            if (manual) {
                                showRecorder();
                            } else {
                                mResp.setSuccess(false);
                                mResp.setErrorCode(100);
                                mResp.setErrorMsg(ResourceUtils.getStringRes(R.string.no_permission));
                                mResp.send();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRecordFinished(String localId, long length, String format, long size) {
        // The reply carries localId, len, format and size exactly as the recorder reports them.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("localId", localId);
            jsonObject.put("len", length);
            jsonObject.put("format", format);
            jsonObject.put("size", size);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        mResp.success(jsonObject);
    }

    public RecordAudioOperation(Activity activity, Object... objects) {
        super(activity, objects);
    }

    @Override
    public void onRecordError(String msg) {
        mResp.fail(msg);
    }
}
