/*
 * Carries the four AudioRecord settings as immutable values. AudioRecordHolderImpl builds the
 * AudioRecord from them, and BufferSizeCalculator sizes its buffer from them. WavHeaderWriter
 * reads the sample rate, channel setting and bits per sample for the header.
 */
package audio;

import android.media.AudioFormat;

public interface AudioConfig {
    int getEncoding();

    int getSampleRate();

    int getChannelConfig();

    byte getBitsPerSample();

    int getAudioSource();

    class AudioConfigImpl implements AudioConfig {
        private final int audioSource;
        private final int encoding;
        private final int channelConfig;
        private final int sampleRate;

        /**
         * The argument order here is source, encoding, channel, rate, unlike AudioRecord's source,
         * rate, channel, encoding; swapping two ints compiles without any warning.
         */
        public AudioConfigImpl(int audioSource, int encoding, int channelConfig, int sampleRate) {
            this.audioSource = audioSource;
            this.encoding = encoding;
            this.channelConfig = channelConfig;
            this.sampleRate = sampleRate;
        }

        @Override
        public int getEncoding() {
            return this.encoding;
        }

        @Override
        public int getSampleRate() {
            return this.sampleRate;
        }

        @Override
        public int getChannelConfig() {
            return this.channelConfig;
        }

        @Override
        public byte getBitsPerSample() {
            // 8-bit PCM gives 8 bits; 16-bit PCM and every other encoding give 16. The WAV header
            // and byte rate are built from this value.
            if (this.encoding == AudioFormat.ENCODING_PCM_16BIT) {
                return 16;
            }
            if (this.encoding == AudioFormat.ENCODING_PCM_8BIT) {
                return 8;
            }
            return 16;
        }

        @Override
        public int getAudioSource() {
            return this.audioSource;
        }
    }
}
