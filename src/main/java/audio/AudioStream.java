/*
 * Moves recorded audio from an AudioRecorder into an OutputStream. streamTo starts the recorder
 * and runs readLoop on the calling thread until the recording flag is cleared, so it blocks. stop,
 * called from another thread, clears the flag, then stops and releases the AudioRecord once the
 * loop has given up the lock. Inside the loop, each successful read goes to the listener through
 * AudioTaskDispatcher and is then written by an AudioWriter. After stop the AudioRecord is
 * released, so the same recorder cannot be streamed again.
 */
package audio;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public interface AudioStream {
    void streamTo(OutputStream outputStream) throws IOException;

    AudioRecorder getRecorder();

    void stop();

    final class SimpleAudioStream extends AbstractAudioStream {
        private final AudioWriter writer;

        public SimpleAudioStream(AudioRecorder audioRecorder, AudioBufferListener audioBufferListener, AudioWriter audioWriter) {
            super(audioRecorder, audioBufferListener);
            this.writer = audioWriter;
        }

        @Override
        void readLoop(AudioRecord audioRecord, int i, OutputStream outputStream) throws IOException {
            // The flag is checked before each read, so a read already under way when stop clears
            // the flag still completes and is written.
            while (this.recorder.isRecording()) {
                // A new buffer of i bytes for every read: the listener may still be reading the
                // last one on the main thread.
                AudioBuffer byteAudioBuffer = new AudioBuffer.ByteAudioBuffer(new byte[i]);
                byteAudioBuffer.setReadCount(audioRecord.read(byteAudioBuffer.getBytes(), 0, i));
                // Skip reads that failed with ERROR_INVALID_OPERATION or ERROR_BAD_VALUE.
                if (-3 != byteAudioBuffer.getReadCount() && -2 != byteAudioBuffer.getReadCount()) {
                    if (this.listener != null) {
                        dispatch(byteAudioBuffer);
                    }
                    this.writer.writeBuffer(byteAudioBuffer, outputStream);
                }
            }
        }

        /**
         * Without a writer argument, buffers are written raw through RawAudioWriter.
         */
        public SimpleAudioStream(AudioRecorder audioRecorder, AudioBufferListener audioBufferListener) {
            this(audioRecorder, audioBufferListener, new AudioWriter.RawAudioWriter());
        }
    }

    abstract class AbstractAudioStream implements AudioStream {
        private final AudioTaskDispatcher dispatcher = new AudioTaskDispatcher();
        final AudioRecorder recorder;
        final AudioBufferListener listener;

        AbstractAudioStream(AudioRecorder audioRecorder, AudioBufferListener audioBufferListener) {
            this.recorder = audioRecorder;
            this.listener = audioBufferListener;
        }

        @Override
        public void stop() {
            // The flag is cleared first so the read loop stops before the AudioRecord is stopped
            // and released: streamTo holds this lock until the loop has ended.
            this.recorder.setRecording(false);
            synchronized (this) {
                this.recorder.getAudioRecord().stop();
                this.recorder.getAudioRecord().release();
            }
        }

        @Override
        public synchronized void streamTo(OutputStream outputStream) throws IOException {
            // The read size is the recorder's minimum buffer size, the same size the AudioRecord
            // was built with.
            readLoop(this.recorder.start(), this.recorder.getBufferSize(), outputStream);
        }

        @Override
        public AudioRecorder getRecorder() {
            return this.recorder;
        }

        /**
         * Needs a non-null listener; readLoop checks for one before calling this.
         */
        void dispatch(final AudioBuffer audioBuffer) {
            this.dispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    AbstractAudioStream.this.listener.onBuffer(audioBuffer);
                }
            });
        }

        abstract void readLoop(AudioRecord audioRecord, int i, OutputStream outputStream) throws IOException;
    }

    /**
     * Receives each buffer on the dispatcher's thread. readLoop makes a fresh buffer for every
     * read and never reuses one, so a listener may keep the buffers it gets.
     */
    interface AudioBufferListener {
        void onBuffer(AudioBuffer audioBuffer);
    }
}
