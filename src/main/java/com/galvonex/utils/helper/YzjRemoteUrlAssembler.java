package com.galvonex.utils.helper;

import com.melvenix.android.util.UrlUtils;

/** Builds the server's download address of a stored file, in one of its sizes. */
public final class YzjRemoteUrlAssembler {

    /** The size asked for: the stored file itself, or a picture scaled to a width. */
    public enum DownloadType {
        NONE, ORIGINAL, BIG, W260, W280
    }

    private YzjRemoteUrlAssembler() {
    }

    public static String buildDownloadUrl(String fileId, DownloadType type, String bizKey) {
        StringBuilder url = new StringBuilder(UrlUtils.buildUrl("docrest/file/download"))
                .append("?fileId=").append(UrlUtils.encode(fileId == null ? "" : fileId));
        if (type != null && type != DownloadType.NONE && type != DownloadType.ORIGINAL) {
            url.append("&type=").append(type.name().toLowerCase(java.util.Locale.ROOT));
        }
        if (bizKey != null && !bizKey.isEmpty()) {
            url.append("&bizKey=").append(UrlUtils.encode(bizKey));
        }
        return url.toString();
    }

    public static String assemble(String fileId, DownloadType type, String bizKey) {
        return buildDownloadUrl(fileId, type, bizKey);
    }

    public static String assembleUrl(String fileId, DownloadType type, String bizKey) {
        return buildDownloadUrl(fileId, type, bizKey);
    }

    public static String buildUrl(String fileId, DownloadType type, String bizKey) {
        return buildDownloadUrl(fileId, type, bizKey);
    }

    public static String b(String fileId, DownloadType type, String bizKey) {
        return buildDownloadUrl(fileId, type, bizKey);
    }
}
