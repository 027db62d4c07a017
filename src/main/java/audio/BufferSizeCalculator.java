/*
 * Asks AudioRecord.getMinBufferSize once, at construction, for the config's rate, channel setting
 * and encoding. It keeps the answer, which may be a negative error value.
 */
package audio;

import android.media.AudioRecord;

final class BufferSizeCalculator {
    private final int bufferSize;

    BufferSizeCalculator(AudioConfig audioConfig) {
        this.bufferSize = AudioRecord.getMinBufferSize(audioConfig.getSampleRate(), audioConfig.getChannelConfig(), audioConfig.getEncoding());
    }

    int getBufferSize() {
        return this.bufferSize;
    }
}
