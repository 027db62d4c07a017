package com.dornemex.eas.eclite.ui.image.lib;

import java.io.File;

import storage.FileIoUtils;

/** Image files' data. */
public final class ImageUitls {
    private ImageUitls() {
    }

    /** The bytes of the image file at the path, null when there is none. */
    public static byte[] getImageData(String path) {
        return path == null ? null : FileIoUtils.readBytes(new File(path));
    }
}
