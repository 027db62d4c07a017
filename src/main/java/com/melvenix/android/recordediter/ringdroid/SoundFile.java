package com.melvenix.android.recordediter.ringdroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import audio.convert.WavHeader;

/**
 * A recording held in memory: the 16-bit PCM samples of a WAV file, cut into frames of 20 ms with
 * each frame's loudness for the waveform. A range of frames can be written out again as a WAV file.
 */
public class SoundFile {
    /** Frames a second; the waveform shows one frame a pixel. */
    private static final int FRAMES_PER_SECOND = 50;

    private final int sampleRate;
    private final int channels;
    /** Interleaved samples of all channels. */
    private final short[] samples;
    private final int samplesPerFrame;
    private final int[] frameGains;

    private SoundFile(int sampleRate, int channels, short[] samples) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.samples = samples;
        this.samplesPerFrame = Math.max(1, sampleRate / FRAMES_PER_SECOND);
        int frameLength = samplesPerFrame * channels;
        frameGains = new int[(samples.length + frameLength - 1) / frameLength];
        for (int frame = 0; frame < frameGains.length; frame++) {
            // the root mean square of the frame's samples
            long sum = 0;
            int end = Math.min(samples.length, (frame + 1) * frameLength);
            for (int i = frame * frameLength; i < end; i++) {
                sum += samples[i] * samples[i];
            }
            frameGains[frame] = (int) Math.sqrt(sum / (double) (end - frame * frameLength));
        }
    }

    /** Reads a PCM WAV file of 16-bit samples; anything else is refused with an IOException. */
    public static SoundFile create(File file) throws IOException {
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.remaining() < 12 || bytes.getInt(0) != 0x46464952 || bytes.getInt(8) != 0x45564157) {
            throw new IOException("not a wav file: " + file);
        }
        int channels = 0;
        int sampleRate = 0;
        int pos = 12;
        while (pos + 8 <= bytes.limit()) {
            int id = bytes.getInt(pos);
            int size = bytes.getInt(pos + 4);
            pos += 8;
            if (id == 0x20746d66) { // "fmt "
                if (bytes.getShort(pos) != 1 || bytes.getShort(pos + 14) != 16) {
                    throw new IOException("only 16-bit PCM is read: " + file);
                }
                channels = bytes.getShort(pos + 2);
                sampleRate = bytes.getInt(pos + 4);
            } else if (id == 0x61746164 && channels > 0) { // "data"
                // a header written before the recording ended may give a size past the file's end
                int length = size < 0 ? bytes.limit() - pos : Math.min(size, bytes.limit() - pos);
                short[] samples = new short[length / 2];
                bytes.position(pos);
                bytes.asShortBuffer().get(samples);
                return new SoundFile(sampleRate, channels, samples);
            }
            pos += size + (size & 1);
        }
        throw new IOException("no audio in " + file);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public short[] getSamples() {
        return samples;
    }

    /**
     * Writes numFrames frames from startFrame on as a WAV file (the recorder's 16 kHz mono form,
     * which is the header WavHeader writes).
     */
    public void writeWavFile(File out, int startFrame, int numFrames) throws IOException {
        int frameLength = samplesPerFrame * channels;
        int from = Math.min(samples.length, Math.max(0, startFrame) * frameLength);
        int to = Math.min(samples.length, from + Math.max(0, numFrames) * frameLength);
        ByteBuffer data = ByteBuffer.allocate((to - from) * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(samples, from, to - from);
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(new WavHeader(data.capacity()).toBytes());
            stream.write(data.array());
        }
    }
}
