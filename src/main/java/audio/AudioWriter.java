/*
 * Decides how each recorded buffer reaches the output stream; RawAudioWriter writes the buffer's
 * whole byte array unchanged, with no header.
 */
package audio;

import java.io.IOException;
import java.io.OutputStream;

public interface AudioWriter {
    void writeBuffer(AudioBuffer audioBuffer, OutputStream outputStream) throws IOException;

    final class RawAudioWriter implements AudioWriter {
        @Override
        public void writeBuffer(AudioBuffer audioBuffer, OutputStream outputStream) throws IOException {
            outputStream.write(audioBuffer.getBytes());
        }
    }
}
