/*
 * Wraps one read from an AudioRecord: the byte array filled by the read and the count the read
 * returned. ByteAudioBuffer keeps the array it is given without copying, and its helpers decode
 * that array as 16-bit little-endian samples.
 */
package audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioBuffer {
    byte[] getBytes();

    int getReadCount();

    void setReadCount(int i);

    double getMaxAmplitude();

    final class ByteAudioBuffer implements AudioBuffer {
        private final byte[] data;
        private int readCount;

        ByteAudioBuffer(byte[] bArr) {
            this.data = bArr;
        }

        @Override
        public int getReadCount() {
            return this.readCount;
        }

        @Override
        public void setReadCount(int i) {
            this.readCount = i;
        }

        @Override
        public byte[] getBytes() {
            return this.data;
        }

        @Override
        public double getMaxAmplitude() {
            // Starts at 0, so a buffer with only negative samples gives 0; the result is the
            // square root of the largest sample value.
            short max = 0;
            for (short s : toShortArray()) {
                if (s >= max) {
                    max = s;
                }
            }
            return Math.sqrt(max);
        }

        // Interprets the raw bytes as little-endian 16-bit samples.
        public short[] toShortArray() {
            // Converts the whole array, not only the first readCount bytes; an odd final byte is
            // dropped by the division by two.
            byte[] bArr = this.data;
            short[] sArr = new short[bArr.length / 2];
            ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sArr);
            return sArr;
        }
    }
}
