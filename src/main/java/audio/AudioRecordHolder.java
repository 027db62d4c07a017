/*
 * Owns one AudioRecord, created in the constructor from an AudioConfig with the minimum buffer
 * size that BufferSizeCalculator reports, and exposes it together with its config.
 */
package audio;

import android.media.AudioRecord;

interface AudioRecordHolder {
    AudioRecord getAudioRecord();

    AudioConfig getConfig();

    class AudioRecordHolderImpl implements AudioRecordHolder {
        private final AudioConfig config;
        private final int bufferSize;
        private final AudioRecord audioRecord;

        AudioRecordHolderImpl(AudioConfig audioConfig) {
            this.config = audioConfig;
            this.bufferSize = new BufferSizeCalculator(audioConfig).getBufferSize();
            // The buffer size from getMinBufferSize is passed on unchanged, including any negative
            // error value.
            this.audioRecord = new AudioRecord(audioConfig.getAudioSource(), audioConfig.getSampleRate(), audioConfig.getChannelConfig(), audioConfig.getEncoding(), this.bufferSize);
        }

        @Override
        public AudioRecord getAudioRecord() {
            return this.audioRecord;
        }

        @Override
        public AudioConfig getConfig() {
            return this.config;
        }

        public int getMinBufferSize() {
            return this.bufferSize;
        }
    }
}
