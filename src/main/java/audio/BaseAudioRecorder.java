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
 * Records an audio stream into a file on its own thread: startRecording begins, stopRecording
 * stops the stream and closes the file once the last buffer is written.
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

    public void startRecording() throws IOException {
        outputStream = new FileOutputStream(file);
        final OutputStream out = outputStream;
        recording = executor.submit(() -> {
            audioStream.streamTo(out);
            return null;
        });
    }

    public void stopRecording() throws IOException {
        audioStream.stop();
        try {
            if (recording != null) {
                recording.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IOException(e.getCause());
        } finally {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        }
    }

    /** Stops and closes the file; a failure is only printed. */
    public void finishRecording() {
        try {
            stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
