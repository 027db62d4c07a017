/*
 * Adds a recording flag and a start step to the holder. start begins capture on the held
 * AudioRecord and sets the flag; the stream's read loop polls that flag, and stop clears it.
 */
package audio;

import android.media.AudioRecord;

public interface AudioRecorder extends AudioRecordHolder {
    boolean isRecording();

    void setRecording(boolean recording);

    AudioRecord start();

    int getBufferSize();

    class AudioRecorderImpl extends AudioRecordHolderImpl implements AudioRecorder {
        /**
         * Volatile, so a flag cleared on one thread is seen by the read loop on another.
         */
        private volatile boolean recording;
        /**
         * Initialized after the super constructor has run, so the minimum size already exists. It
         * is both the AudioRecord's buffer size and the size of each read.
         */
        private final int bufferSize = getMinBufferSize();

        public AudioRecorderImpl(AudioConfig audioConfig) {
            super(audioConfig);
        }

        @Override
        public AudioRecord start() {
            AudioRecord audioRecord = getAudioRecord();
            audioRecord.startRecording();
            setRecording(true);
            return audioRecord;
        }

        @Override
        public boolean isRecording() {
            return this.recording;
        }

        @Override
        public void setRecording(boolean recording) {
            this.recording = recording;
        }

        @Override
        public int getBufferSize() {
            return this.bufferSize;
        }
    }
}
