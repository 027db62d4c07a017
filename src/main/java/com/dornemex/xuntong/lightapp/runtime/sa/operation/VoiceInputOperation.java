/*
 * Collects one voice-input utterance for a light app and returns it as {"text": ...}. dispose
 * marks the response async and checks the microphone permission on the main thread. With
 * permission, showVoiceDialog opens a VoiceLineDialog wired to this operation as its
 * SpeechListener. Without it, the call fails with error code 100. onSpeechText resolves the call
 * with the recognised text, and onSpeechCancel fails it with an empty message.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;

import com.nbg.melvenix.client.R;
import com.galvonex.ui.iflytek.VoiceLineDialog;
import com.galvonex.utils.AudioPermissionChecker;

import app.util.ResourceUtils;
import speech.SpeechListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.PermissionDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceInputOperation extends BaseJsOperation implements SpeechListener {

    public VoiceInputOperation(Activity activity) {
        super(activity);
    }

    /**
     * Holds the latest dialog so the back-key listener can reach it. Each call replaces it with a
     * new dialog.
     */
    private VoiceLineDialog voiceDialog = null;

    private void showVoiceDialog() {

        voiceDialog = new VoiceLineDialog(mActivity, R.style.v9DialogStyle);
        voiceDialog.setSpeechListener(this);
        voiceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back cancels listening instead of closing the dialog directly. Returning true
                // consumes the key so the default handling does not also run; other keys fall
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    voiceDialog.cancelListening();
                    return true;
                }
                return false;
            }
        });
        voiceDialog.show();

    }

    @Override
    public void dispose(JsRequest req, JsResponse response) throws Exception {

        response.setAsync(true);
        // The permission check and the dialog touch UI, so they run on the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionDialogs.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                        showVoiceDialog();
                    } else {
                        // The system prompt is raised with request code 1, but the call fails at
                        // once with code 100 instead of waiting for the user's choice.
                        PermissionDialogs.requestPermissions(mActivity,
                            1,
                            Manifest.permission.RECORD_AUDIO);
                        mResp.setSuccess(false);
                        mResp.setErrorCode(100);
                        mResp.setErrorMsg(ResourceUtils.getStringRes(R.string.no_permission));
                        mResp.send();
                    }
                } else {
                    // Below Android M, AudioPermissionChecker decides. true opens the dialog;
                    // false fails with code 100.
                    AudioPermissionChecker.check(new AudioPermissionChecker.Callback() {
                        @Override
                        public void onResult(boolean manual) {
                            if (manual) {
                                showVoiceDialog();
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
            jsonObject.put("text", text);
        }
        catch (JSONException e) {
            // A JSON error is only printed, and the object is still sent as success.
            e.printStackTrace();
        }
        mResp.success(jsonObject);
    }
}
