package com.zennoria.meeting.call.request;

import java.io.Serializable;

/**
 * A screen shared in a meeting: who shares it.
 */
public class ShareScreenModel implements Serializable {
    public String userId;
    public String userName;

    public ShareScreenModel() {
    }

    public ShareScreenModel(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
