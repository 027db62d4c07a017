package com.melvenix.android.recordediter;

import com.melvenix.android.recordediter.ringdroid.Player;
import com.melvenix.android.recordediter.ringdroid.SoundFile;

import java.io.File;
import java.io.IOException;

import util.ToastUtils;

/**
 * Reads the finished recording (the dialog's WAV copy) away from the main thread, then shows it
 * in the dialog's waveform, ready to play, in the given mode.
 */
final class LoadAudioThread extends Thread {
    private final RecordEditerDialog dialog;
    private final int mode;

    LoadAudioThread(RecordEditerDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        final SoundFile file = read(dialog.tempWavFile);
        dialog.mHandler.post(new Runnable() {
            @Override
            public void run() {
                show(dialog, file, mode);
            }
        });
    }

    static SoundFile read(File wav) {
        try {
            return SoundFile.create(wav);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Puts the file into the waveform with a new player; the cut mode places the end marker 3
     * seconds before the end, listening leaves the whole recording selected. Null tells the failure.
     */
    static void show(RecordEditerDialog dialog, SoundFile file, int mode) {
        dialog.dismissProgress();
        if (file == null) {
            ToastUtils.show(dialog.getContext(), "录音文件读取失败");
            return;
        }
        if (dialog.player != null) {
            dialog.player.release();
        }
        dialog.soundFile = file;
        dialog.player = new Player(file);
        dialog.waveformView.setSoundFile(file);
        dialog.maxPos = dialog.waveformView.maxPos();
        dialog.touching = false;
        dialog.scrollOffset = 0;
        dialog.targetOffset = 0;
        dialog.flingVelocity = 0;
        dialog.initMarkers(mode != RecordEditerDialog.STATE_CUT);
        dialog.audioTimeView.setText(dialog.formatPlaybackTime(0));
        dialog.setState(mode);
        dialog.updateDisplay();
    }
}
