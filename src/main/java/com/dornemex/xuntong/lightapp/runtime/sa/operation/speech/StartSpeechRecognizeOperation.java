package com.dornemex.xuntong.lightapp.runtime.sa.operation.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk startSpeechRecognize: listens through the system's speech recognizer and answers with the
 * text heard, {"text": ...}; stopSpeechRecognize ends the listening. Fails where the device has no
 * recognizer.
 */
public class StartSpeechRecognizeOperation extends BaseJsOperation implements RecognitionListener {
    private static SpeechRecognizer current;
    /** The call that the listening under way answers. */
    private static StartSpeechRecognizeOperation listening;

    public StartSpeechRecognizeOperation(Activity activity) {
        super(activity);
    }

    /** Stops the listening under way; false when none is. */
    static boolean stopCurrent() {
        if (current == null) {
            return false;
        }
        current.stopListening();
        return true;
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        if (!SpeechRecognizer.isRecognitionAvailable(mActivity)) {
            resp.fail(ResourceUtils.getStringRes(R.string.not_support_use, "startSpeechRecognize"));
            return;
        }
        resp.setAsync(true);
        if (current != null) {
            // a new listening ends the one before, whose call is answered
            listening.onError(SpeechRecognizer.ERROR_CLIENT);
        }
        listening = this;
        current = SpeechRecognizer.createSpeechRecognizer(mActivity);
        current.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        current.startListening(intent);
    }

    private void release() {
        if (current != null) {
            current.destroy();
            current = null;
            listening = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results == null ? null
                : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        release();
        try {
            JSONObject json = new JSONObject();
            json.put("text", texts == null || texts.isEmpty() ? "" : texts.get(0));
            mResp.success(json);
        } catch (Exception e) {
            mResp.fail(e.getMessage());
        }
    }

    @Override
    public void onError(int error) {
        release();
        mResp.fail(ResourceUtils.getStringRes(R.string.js_bridge_1));
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
