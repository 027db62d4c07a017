package com.melvenix.android.recordediter;

import android.view.View;

import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.recordediter.ringdroid.SoundFile;

import java.io.IOException;

import audio.WavFileRecorder;

/**
 * The "确定" of the cut question: keeps the frames between the markers as the recording (the
 * recorder's file and its WAV copy), away from the main thread, then shows the shorter recording
 * in cut mode; its length becomes the recorded time.
 */
final class CutConfirmListener implements MyDialogBase.DialogClickListener {
    private final RecordEditerDialog dialog;
    private final int startFrame;
    private final int endFrame;
    private final long duration;

    CutConfirmListener(RecordEditerDialog dialog, int startFrame, int endFrame, long duration) {
        this.dialog = dialog;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.duration = duration;
    }

    @Override
    public void onClick(View view) {
        final SoundFile source = dialog.soundFile;
        dialog.showProgress("正在剪辑，请稍候");
        dialog.workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                SoundFile cut = null;
                try {
                    source.writeWavFile(dialog.wavFile, startFrame, endFrame - startFrame);
                    WavFileRecorder.copyFile(dialog.wavFile.getPath(), dialog.tempWavFile.getPath());
                    cut = LoadAudioThread.read(dialog.tempWavFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final SoundFile shown = cut;
                dialog.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shown != null) {
                            dialog.recordedMillis = duration;
                        }
                        LoadAudioThread.show(dialog, shown, RecordEditerDialog.STATE_CUT);
                    }
                });
            }
        }, "record-cut");
        dialog.workerThread.start();
    }
}
