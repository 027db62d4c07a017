/*
 * Stand-in for the speech engine library (euterpelib): its text-to-speech call, done by the
 * device's own TextToSpeech engine, which writes the audio file into the folder asked for.
 */
package com.galvonex.euterpelib;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;

import voice.VoiceManagerListeners;

public class VoiceManager {
    private final Context context;

    public VoiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Speaks the text into a new file in dir with the given voice; the listener hears the file name. */
    public void textToSpeech(final String text, final String dir, String voiceName,
                             final VoiceManagerListeners.VoiceEventListener listener) {
        final String fileName = "tts_" + System.currentTimeMillis() + ".wav";
        final TextToSpeech[] tts = new TextToSpeech[1];
        tts[0] = new TextToSpeech(context, status -> {
            if (status != TextToSpeech.SUCCESS) {
                listener.onError(status);
                return;
            }
            tts[0].setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    tts[0].shutdown();
                    listener.onComplete(fileName, 0);
                }

                @Override
                public void onError(String utteranceId) {
                    tts[0].shutdown();
                    listener.onError(-1);
                }
            });
            File out = new File(dir, fileName);
            out.getParentFile().mkdirs();
            if (tts[0].synthesizeToFile(text, new Bundle(), out, fileName) != TextToSpeech.SUCCESS) {
                tts[0].shutdown();
                listener.onError(-1);
            }
        });
    }
}
