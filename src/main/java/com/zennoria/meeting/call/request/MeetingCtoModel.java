package com.zennoria.meeting.call.request;

import android.text.TextUtils;

import com.zennoria.meeting.call.ui.file.ShareFileCtoModel;

import java.io.Serializable;

/**
 * A meeting as the server describes it: its ids, title and host.
 */
public class MeetingCtoModel implements Serializable {
    public String meetingId;
    public String yzjRoomId;
    public String title;
    public String hostUserId;
    public java.util.List<String> coHostUserIds;
    /** The screen being shared when this user joined, if any. */
    public ShareScreenModel shareScreen;
    /** The file shared on its stage when this user joined, if any. */
    public ShareFileCtoModel shareFile;
    /** Whether everyone is muted. */
    public boolean muteAll;
    /** The privacy's 允许转发: 0 when the meeting may not be shared on (null counts as allowed). */
    public Integer forward;

    public boolean isHost(String userId) {
        return !TextUtils.isEmpty(userId) && TextUtils.equals(hostUserId, userId);
    }
}
