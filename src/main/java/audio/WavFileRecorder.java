/*
 * Records PCM into pcmFile through BaseAudioRecorder, then turns the result into WAV.
 * finishRecording copies the PCM file to wavFile and overwrites the copy's first 44 bytes with a
 * header whose sizes come from that file's length. applyHeader instead stops recording and either
 * writes the header into pcmFile itself or deletes it. Either way, applyHeader also removes
 * wavFile.
 */
package audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class WavFileRecorder extends BaseAudioRecorder {
    private File pcmFile;
    private File wavFile;

    public WavFileRecorder(AudioStream audioStream, File file, File file2) {
        super(audioStream, file);
        this.pcmFile = file;
        this.wavFile = file2;
    }

    /**
     * Does nothing when the source file is missing. Any exception is printed and swallowed, so a
     * failed copy can leave a partial target with no sign to the caller.
     */
    public static void copyFile(String str, String str2) {
        try {
            if (new File(str).exists()) {
                try (InputStream fileInputStream = new FileInputStream(str);
                        FileOutputStream fileOutputStream = new FileOutputStream(str2)) {
                    byte[] bArr = new byte[2048];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than throwing; writeWavHeader turns that null into a
     * FileNotFoundException.
     */
    private final RandomAccessFile openAccessFile(File file) {
        try {
            return new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Overwrites the first 44 bytes of the file with a WAV header.
    private final void writeWavHeader(File file) throws IOException {
        RandomAccessFile openAccessFile = openAccessFile(file);
        if (openAccessFile == null) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            openAccessFile.seek(0L);
            // The header's sizes come from the file length read here, so the header must be
            // written after all data is in the file.
            openAccessFile.write(new WavHeaderWriter(audioStream.getRecorder(), file.length()).buildHeader());
        } finally {
            openAccessFile.close();
        }
    }

    /**
     * Order matters: a stale wavFile is deleted first, the PCM is copied, and only then is the
     * header written, since it is sized from the copy's length. An IOException is printed, not
     * thrown.
     */
    @Override
    public void finishRecording() {
        super.finishRecording();
        try {
            if (this.wavFile.exists()) {
                this.wavFile.delete();
            }
            copyFile(this.pcmFile.getPath(), this.wavFile.getPath());
            writeWavHeader(this.wavFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * z true keeps pcmFile and gives it a WAV header; z false deletes it. wavFile is deleted
     * either way, and an IOException is rethrown as an unchecked exception.
     */
    public void applyHeader(boolean z) {
        try {
            super.stopRecording();
            if (z) {
                writeWavHeader(this.pcmFile);
            } else if (this.pcmFile.exists()) {
                this.pcmFile.delete();
            }
            if (this.wavFile.exists()) {
                this.wavFile.delete();
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in applying wav header", e);
        }
    }
}
