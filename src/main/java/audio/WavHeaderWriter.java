package audio;

final class WavHeaderWriter {
    private final AudioRecorder recorder;
    private final long dataSize;

    WavHeaderWriter(AudioRecorder audioRecorder, long j) {
        this.recorder = audioRecorder;
        this.dataSize = j;
    }

    public final byte[] buildHeader() {
        // Byte rate is bits times rate times channels over 8. For example, 16 bits at 44100 Hz
        // mono gives 88200 bytes per second and a block align of 2.
        long sampleRate = this.recorder.getConfig().getSampleRate();
        // CHANNEL_IN_MONO (16) means one channel, anything else two.
        int channelConfig = this.recorder.getConfig().getChannelConfig() == 16 ? 1 : 2;
        byte bitsPerSample = this.recorder.getConfig().getBitsPerSample();
        long j = this.dataSize;
        // dataSize is the whole file length, header included, so 44 is taken off for the data
        // chunk and 36 added back for the RIFF size.
        return createHeaderBytes(j - 44, (j - 44) + 36, sampleRate, channelConfig, bitsPerSample * sampleRate * channelConfig / 8, bitsPerSample);
    }

    // Builds a 44-byte PCM WAV header ("RIFF", "WAVE", "fmt ", "data").
    private final byte[] createHeaderBytes(long j, long j2, long j3, int i, long j4, byte b) {
        // Every multi-byte field is little-endian. Only the low 32 bits of each size are kept, and
        // the channel count fits in one byte.
        return new byte[]{82, 73, 70, 70, (byte) ((j2 >> 0) & 255), (byte) ((j2 >> 8) & 255), (byte) ((j2 >> 16) & 255), (byte) ((j2 >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) i, 0, (byte) ((j3 >> 0) & 255), (byte) ((j3 >> 8) & 255), (byte) ((j3 >> 16) & 255), (byte) ((j3 >> 24) & 255), (byte) ((j4 >> 0) & 255), (byte) ((j4 >> 8) & 255), (byte) ((j4 >> 16) & 255), (byte) ((j4 >> 24) & 255), (byte) (i * (b / 8)), 0, b, 0, 100, 97, 116, 97, (byte) ((j >> 0) & 255), (byte) ((j >> 8) & 255), (byte) ((j >> 16) & 255), (byte) ((j >> 24) & 255)};
    }
}
