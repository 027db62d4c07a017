package audio.convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Wav 文件头内容
 */
public class WavHeader {

    // WAVE RIFF header
    // RIFF/WAVE header ID
    private char[] riffId = {'R', 'I', 'F', 'F'};
    // riff chunk data size。以后的数据的大小，不包括块 'RIFF' 和 块大小长度标识本身
    private int chunkSize;
    // wav file format
    private char[] waveId = {'W', 'A', 'V', 'E'};

    // FORMAT Chunk
    private char[] fmtId = {'f', 'm', 't', ' '};
    // format 4个 char 数据块后面的字段长度，通常为16
    private int fmtSize = 16;
    // 音频格式，编码方式， PCM 为 1
    private short audioFormat = 1;
    // 音频数据的声道数。1 位单通道，2 为双通道
    public short channels = 1;
    // 采样频率
    public short sampleRate = 16000;
    // bytesPerSecond，记录每秒的数据量。其值为 通道 * 采样频率 * 每样本的数据位数 / 8
    private int byteRate;
    // 数据块对齐标识，其值为 通道 * 每样本的数据位值 / 8
    private short blockAlign;
    // 每个采样所需的 bit 位数，通常为8，16,32
    public short bitsPerSample = 16;

    // DATA Chunk
    private char[] dataId = {'d', 'a', 't', 'a'};
    // dataSize. 以后的所有的数据大小。采样数据 (data) 的长度。其值为 文件的长度 - 文件头的长度。byteRate * second
    private int dataSize;

    public WavHeader(int dataSize) {
        // Derived values are fixed here, so changing channels, sampleRate or bitsPerSample
        // afterwards leaves them stale. With defaults: 1 * 16000 * 16 / 8 = 32000 bytes per
        // second, blockAlign 2.
        byteRate = channels * sampleRate * bitsPerSample / 8;
        blockAlign = (short)(channels * bitsPerSample / 8);
        // 44 - 8 = 36 leaves out the "RIFF" id and this size field; e.g. dataSize 32000 gives
        // 32036.
        chunkSize = dataSize + 44 - 8;
        this.dataSize = dataSize;
    }

    // int 写出 4 个字节，short 写出 2 个字节，char 只写出低 8 位
    // 所有数值都按小端顺序（低位在前）写入
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeChars(bos, riffId);
        writeInt(bos, chunkSize);
        writeChars(bos, waveId);
        writeChars(bos, fmtId);
        writeInt(bos, fmtSize);
        writeShort(bos, audioFormat);
        writeShort(bos, channels);
        // sampleRate is a short, so rates above 32767 can't be held, but it is written as 4 bytes
        // as the fmt chunk requires.
        writeInt(bos, sampleRate);
        writeInt(bos, byteRate);
        writeShort(bos, blockAlign);
        writeShort(bos, bitsPerSample);
        writeChars(bos, dataId);
        writeInt(bos, dataSize);
        bos.flush();
        // Always 44 bytes, matching the length written by pcmToWav.
        byte[] r = bos.toByteArray();
        bos.close();
        return r;
    }

    /**
     * 以小端顺序写入 int 型的数据
     * @param bos 输出流
     * @param i int 型数
     */
    private void writeInt(ByteArrayOutputStream bos, int i) throws IOException {
        byte[] bytes = new byte[4];
        // The cast keeps only the low 8 bits, so sign extension from the shifts does no harm. For
        // 0x12345678 the bytes are 78 56 34 12.
        bytes[3] = (byte) (i >> 24);
        bytes[2] = (byte) (i << 8 >> 24);
        bytes[1] = (byte) (i << 16 >> 24);
        bytes[0] = (byte) (i << 24 >> 24);
        bos.write(bytes);
    }

    /**
     * 以小端顺序写入 short 型的数据
     * @param bos 输出流
     * @param i short 型数
     */
    private void writeShort(ByteArrayOutputStream bos, int i) throws IOException {
        byte[] bytes = new byte[2];
        // Only the low 16 bits of i are written, low byte first.
        bytes[1] = (byte) (i << 16 >> 24);
        bytes[0] = (byte) (i << 24 >> 24);
        bos.write(bytes);
    }

    private void writeChars(ByteArrayOutputStream bos, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            bos.write(chars[i]);
        }
    }
}
