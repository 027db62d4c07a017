package com.zennoria.meeting.call.request;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of attendees as the server returns it (for example the muted users of a meeting).
 */
public class MeetingUserStatusListModel {
    public List<MeetingUserStatusModel> list = new ArrayList<>();
}
