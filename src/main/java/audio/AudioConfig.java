package audio;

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
         * Argument order is source, encoding, channel config, sample rate, which differs from the
         * AudioRecord constructor order.
         */
        public AudioConfigImpl(int i, int i2, int i3, int i4) {
            this.audioSource = i;
            this.encoding = i2;
            this.channelConfig = i3;
            this.sampleRate = i4;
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
            // Encoding 3 gives 8 bits; 2 and every other value give 16. The WAV header and byte
            // rate are built from this value.
            int i = this.encoding;
            if (i == 2) {
                return 16;
            }
            if (i == 3) {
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
