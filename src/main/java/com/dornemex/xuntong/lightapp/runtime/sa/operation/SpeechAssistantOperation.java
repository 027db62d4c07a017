/*
 * Opens a speech-assistant dialog for a light app and returns the recognised text. dispose stores
 * the request params, then on the main thread checks the microphone permission. With permission it
 * shows the dialog; without it the call fails with error code 100. The dialog is created once per
 * operation and reused, and it reports through the SpeechListener methods. A cancel fails the
 * call, while recognised text is sent back with the current user's personId and eid, plus the app
 * id when a provider is available.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.AudioPermissionChecker;

import app.util.ResourceUtils;
import speech.SpeechAssistantDialog;
import speech.SpeechListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.PermissionDialogs;
import provider.AccountInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechAssistantOperation extends BaseJsOperation implements SpeechListener {
    /**
     * Built on first use and kept, so later calls on the same operation show the same dialog
     * again.
     */
    private SpeechAssistantDialog speechDialog;
    /**
     * Kept in a field because the dialog is shown later on the main thread, after the permission
     * check.
     */
    private JSONObject requestParams;

    private void showSpeechDialog() {
        // Nothing is shown when the activity is missing or finishing.
        if (null != mActivity && !mActivity.isFinishing()) {
            if (speechDialog == null) {
                View root = LayoutInflater.from(mActivity).inflate(R.layout.pop_speed_assistant, null);
                speechDialog = new SpeechAssistantDialog(mActivity, root);
                speechDialog.setListener(this);
            }

            // Each showing receives the params of the latest dispose call.
            speechDialog.showWithParams(requestParams);
        }
    }

    @Override
    public void dispose(JsRequest req, JsResponse response) throws Exception {

        response.setAsync(true);
        requestParams = req.getParams();

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionDialogs.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                        showSpeechDialog();
                    } else {
                        // The system prompt is raised with request code 1, but the call fails at
                        // once with code 100. The page must call again once access is granted.
                        PermissionDialogs.requestPermissions(mActivity,
                            1,
                            Manifest.permission.RECORD_AUDIO);
                        mResp.setSuccess(false);
                        mResp.setErrorCode(100);
                        mResp.setErrorMsg(ResourceUtils.getStringRes(R.string.no_permission));
                        mResp.send();
                    }
                } else {
                    // Below Android M, AudioPermissionChecker reports whether recording is
                    // allowed. true shows the dialog; false fails with code 100.
                    AudioPermissionChecker.check(new AudioPermissionChecker.Callback() {
                        @Override
                        public void onResult(boolean manual) {
                            if (manual) {
                                showSpeechDialog();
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
    public void onSpeechCancel() {
        mResp.fail("");
    }

    @Override
    public void onSpeechText(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            AccountInfoProvider provider =
                getImplFromArgs(AccountInfoProvider.class);
            jsonObject.put("text", text);
            jsonObject.put("personId", Me.get().id);
            jsonObject.put("eid", Me.get().open_eid);
            if (provider != null) {
                jsonObject.put("appId", provider.getAppId());
            }
        }
        catch (JSONException e) {
            // A JSON error is only printed, and the object built so far is still sent as success.
            e.printStackTrace();
        }
        mResp.success(jsonObject);
    }

    public SpeechAssistantOperation(Activity activity) {
        super(activity);
    }
}
