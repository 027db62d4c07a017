package com.melvenix.android.bizservice.service;

import android.media.MediaRecorder;

import com.galvonex.utils.PathUtils;
import com.melvenix.android.bizservice.IRecordService;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the light app's voice into its folder (AMR). A recording starts once its start time is
 * set; startRecord while one runs, stopRecording or the set
 * duration (seconds) ends it, and every listener hears the file.
 */
public class RecordService implements IRecordService {
    public boolean isRecording;

    private final List<RecordListener> listeners = new CopyOnWriteArrayList<>();
    private MediaRecorder recorder;
    private String appId;
    private String outputPath;
    private int duration;
    private long startTime;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The longest recording in seconds; 0 for no limit. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Where the next recording goes; null for a new file in the app's voice folder. */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /** Starts the recording as of the given time. */
    public synchronized void setStartTime(long startTime) {
        if (!isRecording) {
            begin(startTime);
        }
    }

    @Override
    public void addListener(RecordListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RecordListener listener) {
        listeners.remove(listener);
    }

    /** Ends the running recording (the bridge's stopRecord); with none running the stop is refused. */
    public synchronized void startRecord(boolean isCommand, long time) {
        if (isRecording) {
            stopRecording(isCommand, time);
        } else {
            for (RecordListener l : listeners) {
                l.onRecordError(ErrorType.OTHER_ERROR, "not recording", isCommand);
            }
        }
    }

    /** Ends the running recording and tells the listeners its file. */
    public synchronized void stopRecording(boolean isCommand, long stopTime) {
        if (!isRecording) {
            for (RecordListener l : listeners) {
                l.onRecordError(ErrorType.OTHER_ERROR, "not recording", !isCommand);
            }
            return;
        }
        isRecording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound came: the file stays as it is
        }
        recorder.release();
        recorder = null;
        long len = Math.max(0, (stopTime - startTime) / 1000);
        // the limit's end is told as overtime: then the starter answers, else the stopper
        boolean overtime = duration > 0 && len >= duration;
        File file = new File(outputPath);
        for (RecordListener l : listeners) {
            l.onRecordFinished(outputPath, len, "amr", file.length(), overtime, duration);
        }
        outputPath = null;
    }

    private void begin(long time) {
        startTime = time;
        if (outputPath == null) {
            outputPath = PathUtils.getVoiceDir(appId) + "record_" + time + ".amr";
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputPath);
            if (duration > 0) {
                recorder.setMaxDuration(duration * 1000);
                recorder.setOnInfoListener((mr, what, extra) -> {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording(false, startTime + duration * 1000L);
                    }
                });
            }
            recorder.prepare();
            recorder.start();
            new File(outputPath).createNewFile();
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            for (RecordListener l : listeners) {
                l.onRecordError(ErrorType.RECORD_ERROR, String.valueOf(e.getMessage()), true);
            }
        }
    }
}
