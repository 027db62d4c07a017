package com.galvonex.meeting.common.call;

import java.io.Serializable;

/**
 * An incoming meeting call as the calling screen shows it: who calls, and the room to join.
 */
public interface IMeetingCalling extends Serializable {
    String getAvatar();

    String getName();

    String getDepartment();

    String getTitle();

    /** The text of the reject button. */
    int getRejectTextResId();

    String getYzjRoomId();
}
