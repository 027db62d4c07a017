/*
 * Converts a page's text to a speech audio file and returns where the file is. dispose checks
 * "text" and stores it, the voice name and the loading flag in fields. On the main thread it then
 * starts a VoiceManager that writes the audio into the app's voice directory. On success the reply
 * is sent 500 ms later and holds the file path, duration, "amr" format and size. Any error sends a
 * failure with code -1 and closes the loading dialog. The main-thread task reads the fields rather
 * than local copies, so it uses whatever the latest dispose stored.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.galvonex.euterpelib.VoiceManager;
import com.galvonex.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

import audio.AudioUtils;
import files.FileSizeUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.LoadingDialogHelper;
import voice.VoiceManagerListeners;

public class TextToSpeechOperation extends BaseAppOperation {

    /**
     * Text waiting to be spoken, set by dispose just before the main-thread task is posted.
     */
    private String pendingText = "";
    private boolean showLoading = false;
    /**
     * Default voice, used when the page gives no voiceName.
     */
    private String voiceName = "xiaoyu";

    public TextToSpeechOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, final JsResponse response) throws Exception {
        super.dispose(request, response);
        response.setAsync(true);
        final JSONObject param = request.getParams();
        // Missing params and empty text both fail with code -1 and an empty message.
        if (param == null) {
            response.setSuccess(false);
            response.setErrorMessage("");
            response.setErrorCode(-1);
            mResp.send();
            return;
        }
        // An absent "text" becomes an empty string, which fails the check below.
        String text = param.optString("text", "");
        if (TextUtils.isEmpty(text)) {
            response.setSuccess(false);
            response.setErrorMessage("");
            response.setErrorCode(-1);
            mResp.send();
            return;
        }
        // The page key for this flag is "shouldLoading".
        showLoading = param.optBoolean("shouldLoading", false);
        voiceName = param.optString("voiceName", "xiaoyu");
        pendingText = text;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Computed once and used both as the output directory and as the prefix of the
                // result paths: localId is voicePath followed directly by the file name.
                final String voicePath = PathUtils.getVoiceDir(getAppId());

                // The loading dialog appears only when the page asked for it, but the dismiss
                // calls below run either way.
                if (showLoading) {
                    LoadingDialogHelper.getInstance().showLoadingWithListener(mActivity, "", false, false, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                }
                VoiceManager voiceManager = new VoiceManager(MelvenixApplication.getContext());
                voiceManager.textToSpeech(pendingText, voicePath, voiceName,
                        new VoiceManagerListeners.VoiceEventListener() {
                            @Override
                            public boolean onError(int errorCode) {
                                // The dismiss is posted to the UI thread, while the failure reply
                                // is sent from the callback's own thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialogHelper.getInstance().dismiss();

                                    }
                                });
                                mResp.setSuccess(false);
                                mResp.setErrorMessage("");
                                mResp.setErrorCode(-1);
                                mResp.send();
                                return false;
                            }

                            @Override
                            public boolean onComplete(final String audioFileName, int errorCode) {
                                // Only errorCode 0 counts as success; any other code sends the
                                // same failure as onError.
                                if (errorCode == 0) {
                                    // Waits 500 ms before reading duration and size, then replies
                                    // and closes the dialog.
                                    runOnMainThreadDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            JSONObject result = new JSONObject();
                                            try {
                                                result.put("localId", voicePath + audioFileName);
                                                result.put("len", AudioUtils.getDuration(voicePath + audioFileName));
                                                result.put("format", "amr");
                                                result.put("size", FileSizeUtils.getFileSize(voicePath + audioFileName));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            mResp.setSuccess(true);
                                            mResp.setErrorMessage("");
                                            // The success reply also carries error code -1.
                                            mResp.setErrorCode(-1);
                                            mResp.setData(result);
                                            mResp.send();
                                            LoadingDialogHelper.getInstance().dismiss();
                                        }
                                    }, 500);
                                    return false;
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialogHelper.getInstance().dismiss();
                                        }
                                    });
                                    mResp.setSuccess(false);
                                    mResp.setErrorMessage("");
                                    mResp.setErrorCode(-1);
                                    mResp.send();
                                }
                                return false;
                            }
                        });

            }
        });

    }
}
