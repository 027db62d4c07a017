package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * A page of the files shared in a chat: those of the group, or of one person there when userId is
 * set; start is the offset of the first file, count the page size.
 */
public class MyFileListRequest extends NetRequest {

    public String userId;
    public String groupId;
    public int start;
    public int count;

    @Override
    public String getPath() {
        return "docrest/file/list";
    }
}
