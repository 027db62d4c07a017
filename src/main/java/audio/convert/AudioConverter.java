package audio.convert;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import net.surina.soundtouch.lib.SoundTouch;

import codec.AmrConversion;
import codec.AmrDecoder;
import codec.MainThreadOperation;
import codec.WavConversion;

public class AudioConverter {
    // 缓冲区字节大小
    private static int bufferSize = AudioRecord.getMinBufferSize(8000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * 将 amr 文件转为 pcm 文件
     * @param amrPath   待转换的 amr 文件
     * @param pcmPath   转换后的 pcm 文件
     * @param callback  转换结果的回调
     * @return  是否开始了转换
     */
    public static boolean convertAmrToPcm(String amrPath, String pcmPath, AmrConversion.Callback callback) {
        File amrFile = new File(amrPath);
        // 如果 amr 文件不存在，直接返回不处理
        if (!amrFile.exists()) {
            SoundTouch.b("转换 amr 文件到 pcm 文件失败,pcm 文件创建失败！！");
            return false;
        }
        SoundTouch.a("开始转换 amr 文件到 pcm 文件");
        AmrDecoder decoder = new AmrDecoder(amrPath, pcmPath, callback);
        // Returns true only when the decoder was ready and decoding was started; otherwise nothing
        // is decoded and false is returned.
        if (decoder.isReady()) {
            decoder.decode();
            return true;
        }
        return false;
    }

    /**
     * 为原来的 pcm 文件添加 wav 文件头（wav 需要添加一个头才能播放），写入目标 wav 文件
     * @param pcmPath 原始的 pcm 文件
     * @param wavPath 目标 wav 文件
     * @return 是否转换成功
     */
    public static boolean pcmToWav(String pcmPath, String wavPath) {
        FileInputStream ins = null;
        FileOutputStream outs = null;
        int numBytes;
        // The buffer size only sets how much is copied per read, so it does not change the bytes
        // in the wav file.
        byte[] buffer = new byte[bufferSize];
        try {
            ins = new FileInputStream(pcmPath);
            outs = new FileOutputStream(wavPath);
            FileChannel fileChannel = ins.getChannel();
            // 返回此通道文件的大小
            long size = fileChannel.size();
            // 传入 pcm 裸流的长度，文件头中的其余长度由 WavHeader 计算
            WavHeader wavHeader = new WavHeader((int) size);
            // 写入文件头部信息
            outs.write(wavHeader.toBytes(), 0, 44);
            // 写入文件内容
            while ((numBytes = ins.read(buffer)) != -1) {
                outs.write(buffer, 0, numBytes);
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike; either stream may still be null if opening a file
            // failed.
            StreamUtils.closeStreams(ins, outs);
        }
    }

    /**
     * 将录制生成的 wav 文件转换为 amr 格式的文件
     * @param wavPath   原始的 wav 文件
     * @param cacheDir  缓存文件的路径，wav 文件会先拷贝到这里
     * @param amrPath   目标 amr 文件
     * @param callback  转换结果的回调
     */
    public static void convertWavToAmr(String wavPath, String cacheDir,
                                       String amrPath, WavConversion.Callback callback) {
        File wavFile = new File(wavPath);
        File cacheFile = new File(cacheDir);
        // Failure is only reported through the callback, with -1, because this method has no
        // return value.
        if (!wavFile.exists()) {
            SoundTouch.b("转换 wav 文件到 amr 文件失败 wavFile 不存在！");
            callback.onResult(-1);
            return;
        }
        SoundTouch.a("开始转换 wav 文件到 amr 文件");
        // The encoder reads the copy at cacheDir, which is used as a file path and overwritten,
        // not the original wav.
        if (!copyFile(wavPath, cacheFile)) {
            callback.onResult(-1);
            return;
        }
        // The callback is handed to the operation, so the outcome of encoding is reported from
        // there.
        MainThreadOperation operation = new MainThreadOperation(cacheFile, amrPath, callback);
        operation.prepare();
        final int size = 4096;
        operation.encode(size);
    }

    /**
     * 拷贝文件
     * @param oldPath    源文件路径
     * @param targetFile 目标文件
     * @return 是否拷贝成功
     */
    public static boolean copyFile(String oldPath, File targetFile) {
        int bytes;
        // 缓冲区字节大小
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        BufferedInputStream bufferedIS = null;
        BufferedOutputStream bufferedOS = null;
        try {
            bufferedIS = new BufferedInputStream(new FileInputStream(oldPath));
            bufferedOS = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((bytes = bufferedIS.read(buffer)) != -1) {
                bufferedOS.write(buffer, 0, bytes);
            }
            // Flushes the buffered bytes to the file before success is reported.
            bufferedOS.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeStreams(bufferedIS, bufferedOS);
        }
    }
}
