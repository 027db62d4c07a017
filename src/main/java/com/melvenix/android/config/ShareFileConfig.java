package com.melvenix.android.config;

import com.melvenix.android.domain.KdFileInfo;

/** What the file operations sheet offers for a file. */
public class ShareFileConfig {
    /** The file can't be downloaded, only previewed online: no operation needing its bytes. */
    public final boolean onlinePreviewOnly;
    public final KdFileInfo fileInfo;
    /** Where the sheet was opened from (0: the file preview). */
    public final int from;

    private ShareFileConfig(boolean onlinePreviewOnly, KdFileInfo fileInfo, int from) {
        this.onlinePreviewOnly = onlinePreviewOnly;
        this.fileInfo = fileInfo;
        this.from = from;
    }

    public static ShareFileConfig withParams(boolean onlinePreviewOnly, KdFileInfo fileInfo, int from) {
        return new ShareFileConfig(onlinePreviewOnly, fileInfo, from);
    }
}
