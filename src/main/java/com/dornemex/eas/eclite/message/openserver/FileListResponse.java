package com.dornemex.eas.eclite.message.openserver;

import com.melvenix.android.domain.KdFileInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * A file-list answer of the open server (the user's documents): the same files as
 * message.FileListResponse, read as fileList.
 */
public class FileListResponse extends com.dornemex.eas.eclite.message.FileListResponse {

    public List<KdFileInfo> fileList;

    @Override
    protected void decode(JSONObject json) throws Exception {
        super.decode(json);
        fileList = files;
    }
}
