package audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Records an audio stream into a file on its own thread: start begins, finishRecording pauses
 * (the file is closed, the microphone kept), resume goes on at the file's end, stopRecording ends
 * for good.
 */
public class BaseAudioRecorder {
    protected final AudioStream audioStream;
    protected final File file;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private OutputStream outputStream;
    private Future<?> recording;

    protected BaseAudioRecorder(AudioStream audioStream, File file) {
        this.audioStream = audioStream;
        this.file = file;
    }

    public void start() {
        record(false);
    }

    /** Records on after finishRecording, appending to the file. */
    public void resume() {
        record(true);
    }

    private void record(boolean append) {
        try {
            outputStream = new FileOutputStream(file, append);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        final OutputStream out = outputStream;
        recording = executor.submit(() -> {
            audioStream.streamTo(out);
            return null;
        });
    }

    public void stopRecording() throws IOException {
        audioStream.stop();
        try {
            closeFile();
        } finally {
            executor.shutdown();
        }
    }

    private void closeFile() throws IOException {
        try {
            if (recording != null) {
                recording.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IOException(e.getCause());
        } finally {
            recording = null;
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        }
    }

    /** Ends the read loop and closes the file; a failure is only printed. */
    public void finishRecording() {
        audioStream.getRecorder().setRecording(false);
        audioStream.getRecorder().getAudioRecord().stop();
        try {
            closeFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
