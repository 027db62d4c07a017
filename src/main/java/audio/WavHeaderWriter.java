/*
 * Builds the 44-byte header of a PCM WAV file from the recorder's config and a total file length
 * that is taken to include the header itself.
 */
package audio;

import android.media.AudioFormat;

final class WavHeaderWriter {
    private final AudioRecorder recorder;
    private final long dataSize;

    WavHeaderWriter(AudioRecorder audioRecorder, long dataSize) {
        this.recorder = audioRecorder;
        this.dataSize = dataSize;
    }

    public final byte[] buildHeader() {
        long sampleRate = this.recorder.getConfig().getSampleRate();
        // CHANNEL_IN_MONO means one channel, anything else two.
        int channels = this.recorder.getConfig().getChannelConfig() == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        byte bitsPerSample = this.recorder.getConfig().getBitsPerSample();
        // The data and RIFF sizes subtract the 44 header bytes. Example: an 88,244-byte file at
        // 44,100 Hz, mono, 16 bits gives data length 88,200 and RIFF length 88,236. It also gives
        // byte rate 16 × 44,100 × 1 / 8 = 88,200, and block alignment 1 × 2 = 2.
        return createHeaderBytes(dataSize - 44, (dataSize - 44) + 36, sampleRate, channels, bitsPerSample * sampleRate * channels / 8, bitsPerSample);
    }

    // Builds a 44-byte PCM WAV header ("RIFF", "WAVE", "fmt ", "data").
    private final byte[] createHeaderBytes(long dataLength, long riffLength, long sampleRate, int channels, long byteRate, byte bitsPerSample) {
        // Each multi-byte field is written little-endian, lowest byte first, by shifting 8 bits at
        // a time. Only the low 32 bits of each length are kept, and channels and block alignment
        // take one byte each.
        return new byte[]{82, 73, 70, 70, (byte) ((riffLength >> 0) & 255), (byte) ((riffLength >> 8) & 255), (byte) ((riffLength >> 16) & 255), (byte) ((riffLength >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) channels, 0, (byte) ((sampleRate >> 0) & 255), (byte) ((sampleRate >> 8) & 255), (byte) ((sampleRate >> 16) & 255), (byte) ((sampleRate >> 24) & 255), (byte) ((byteRate >> 0) & 255), (byte) ((byteRate >> 8) & 255), (byte) ((byteRate >> 16) & 255), (byte) ((byteRate >> 24) & 255), (byte) (channels * (bitsPerSample / 8)), 0, bitsPerSample, 0, 100, 97, 116, 97, (byte) ((dataLength >> 0) & 255), (byte) ((dataLength >> 8) & 255), (byte) ((dataLength >> 16) & 255), (byte) ((dataLength >> 24) & 255)};
    }
}
