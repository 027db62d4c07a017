package com.zennoria.meeting.call.ui.file;

import java.io.Serializable;

/**
 * A file of a meeting that can be shared on its stage, as the server lists it.
 */
public class ShareFileCtoModel implements Serializable {
    public String fileId;
    public String fileName;
    public int pageCount;
}
