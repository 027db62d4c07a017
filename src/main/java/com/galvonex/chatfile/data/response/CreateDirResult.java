package com.galvonex.chatfile.data.response;

import com.melvenix.android.domain.KdFileInfo;

/** The folder that was made. */
public class CreateDirResult {
    public final KdFileInfo folder;

    public CreateDirResult(KdFileInfo folder) {
        this.folder = folder;
    }
}
