package com.galvonex.ui.iflytek;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import java.util.ArrayList;

import speech.SpeechListener;

/**
 * Voice input: listens through the device's speech recognizer while shown and shows what it
 * heard; "done" hands the text to the listener, back or cancel gives up.
 */
public class VoiceLineDialog extends Dialog implements RecognitionListener {
    private SpeechListener speechListener;
    private SpeechRecognizer recognizer;
    private final TextView heard;
    private boolean delivered;

    public VoiceLineDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        heard = new TextView(context);
        heard.setId(R.id.voice_heard_text);
        heard.setHint(R.string.voice_listening);
        Button done = new Button(context);
        done.setId(R.id.voice_done);
        done.setText(R.string.voice_done);
        done.setOnClickListener(v -> deliver());
        Button cancel = new Button(context);
        cancel.setId(R.id.voice_cancel);
        cancel.setText(R.string.btn_cancel);
        cancel.setOnClickListener(v -> cancelListening());
        root.addView(heard);
        root.addView(done);
        root.addView(cancel);
        setContentView(root);
        setCancelable(false);
    }

    public void setSpeechListener(SpeechListener listener) {
        this.speechListener = listener;
    }

    @Override
    public void show() {
        super.show();
        delivered = false;
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            recognizer.setRecognitionListener(this);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            recognizer.startListening(intent);
        }
    }

    /** Stops listening and tells the listener the user gave up. */
    public void cancelListening() {
        release();
        dismiss();
        if (!delivered && speechListener != null) {
            delivered = true;
            speechListener.onSpeechCancel();
        }
    }

    private void deliver() {
        String text = heard.getText().toString().trim();
        if (text.isEmpty()) {
            heard.setHint(R.string.voice_nothing_heard);
            return;
        }
        release();
        dismiss();
        if (!delivered && speechListener != null) {
            delivered = true;
            speechListener.onSpeechText(text);
        }
    }

    private void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void showResults(Bundle results) {
        ArrayList<String> texts = results == null ? null
                : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            heard.setText(texts.get(0));
        }
    }

    @Override
    public void onResults(Bundle results) {
        showResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        showResults(partialResults);
    }

    @Override
    public void onError(int error) {
        heard.setHint(R.string.voice_nothing_heard);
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
    public void onEvent(int eventType, Bundle params) {
    }
}
