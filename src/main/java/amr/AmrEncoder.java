package amr;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Encodes a 16-bit mono PCM WAV file into an AMR-NB file (8 kHz, 12.2 kbit/s) on its own thread
 * with the system's AMR encoder (MediaCodec); the WAV's samples are brought down to 8 kHz first.
 * The result goes to the listener on the main thread.
 */
public class AmrEncoder extends Thread {
    private static final int AMR_RATE = 8000;
    /** The PCM bytes of one AMR frame: 160 samples, 20 ms. */
    private static final int FRAME_BYTES = 320;
    private final File wavFile;
    private final String amrPath;
    private final EncodeCallback.Listener listener;
    private volatile int bufferSize = 4096;

    public AmrEncoder(File wavFile, String amrPath, EncodeCallback.Listener listener) {
        super("amr-encoder");
        this.wavFile = wavFile;
        this.amrPath = amrPath;
        this.listener = listener;
    }

    /** Bytes of PCM handed to the encoder at a time. */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public void run() {
        int result;
        try {
            encode(readPcm());
            result = 0;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            new File(amrPath).delete();
            result = -1;
        }
        final int done = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(done);
            }
        });
    }

    /** The WAV's samples at 8 kHz, little-endian 16 bit: each output sample averages its inputs. */
    private byte[] readPcm() throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(wavFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.limit() < 44 || wav.getInt(0) != 0x46464952) {
            throw new IOException("not a wav file: " + wavFile);
        }
        int step = Math.max(1, wav.getInt(24) / AMR_RATE);
        int inSamples = (wav.limit() - 44) / 2;
        ByteBuffer pcm = ByteBuffer.allocate(inSamples / step * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i + step <= inSamples; i += step) {
            int sum = 0;
            for (int j = 0; j < step; j++) {
                sum += wav.getShort(44 + (i + j) * 2);
            }
            pcm.putShort((short) (sum / step));
        }
        return pcm.array();
    }

    private void encode(byte[] pcm) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, AMR_RATE, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        try (OutputStream out = new FileOutputStream(amrPath)) {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int fed = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        ByteBuffer input = codec.getInputBuffer(index);
                        int size = Math.min(Math.min(bufferSize, input.remaining()), pcm.length - fed);
                        if (size < pcm.length - fed && size >= FRAME_BYTES) {
                            size -= size % FRAME_BYTES; // whole 20 ms frames until the last piece
                        }
                        input.put(pcm, fed, size);
                        long timeUs = fed / 2 * 1000000L / AMR_RATE;
                        fed += size;
                        inputDone = fed >= pcm.length;
                        codec.queueInputBuffer(index, 0, size, timeUs,
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index >= 0) {
                    // each output buffer holds whole AMR frames, as the file stores them
                    ByteBuffer output = codec.getOutputBuffer(index);
                    byte[] frame = new byte[info.size];
                    output.position(info.offset);
                    output.get(frame);
                    out.write(frame);
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.release();
        }
    }
}
