package com.dornemex.eas.eclite.ui.image.lib;

import com.nbg.melvenix.client.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Icons and kinds of files by their extension. */
public final class ImageUitls {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> DOCS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    private ImageUitls() {
    }

    public static boolean isImage(String ext) {
        return ext != null && IMAGES.contains(ext.toLowerCase(Locale.ROOT));
    }

    /** The type icon of a file; the big flag picks no other art here. */
    public static int getFileIconRes(String ext, boolean big) {
        if (isImage(ext)) {
            return R.drawable.v10_file_icon_image;
        }
        if (ext != null && DOCS.contains(ext.toLowerCase(Locale.ROOT))) {
            return R.drawable.v10_file_icon_doc;
        }
        return R.drawable.v10_file_icon_unknown;
    }

    /** The type icon of a file by its extension (the lists' name for getFileIconRes). */
    public static int getIconRes(String ext, boolean big) {
        return getFileIconRes(ext, big);
    }

    /** The type icon of a chat record's file by its extension. */
    public static int getIconResId(String ext, boolean big) {
        return getFileIconRes(ext, big);
    }

    /** An encrypted file shows the lock icon, whatever its type. */
    public static int getFileIconRes(String ext, boolean big, boolean encrypted, boolean smartDoc) {
        if (encrypted) {
            return R.drawable.v10_file_icon_encrypted;
        }
        return getFileIconRes(ext, big);
    }

    /** The bytes of the image file at the path, null when there is none. */
    public static byte[] getImageData(String path) {
        return path == null ? null : storage.FileIoUtils.readBytes(new java.io.File(path));
    }

    /** The picture as JPEG bytes. */
    public static byte[] toByteArray(android.graphics.Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static byte[] toBytes(android.graphics.Bitmap bitmap) {
        return toByteArray(bitmap);
    }
}
