package util;

import com.melvenix.android.domain.KdFileInfo;

import java.util.Locale;

import ru.truba.touchgallery.bean.ImageInfo;

/** Turns a file on the server into an entry of the image viewer. */
public final class ImageInfoConverter {
    private ImageInfoConverter() {
    }

    public static ImageInfo fromFileInfo(KdFileInfo fileInfo, boolean encrypted) {
        ImageInfo info = new ImageInfo();
        info.idOnServer = fileInfo.getFileId();
        info.fileId = fileInfo.getFileId();
        info.fileName = fileInfo.getFileName();
        String ext = fileInfo.getFileExt() == null ? "" : fileInfo.getFileExt().toLowerCase(Locale.ROOT);
        info.isGifType = ext.endsWith("gif") ? 1 : 0;
        info.mSize = fileInfo.getFileLength();
        info.fromServer = 1;
        info.isEncrypted = encrypted;
        return info;
    }
}
