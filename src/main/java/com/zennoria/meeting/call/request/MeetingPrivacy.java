package com.zennoria.meeting.call.request;

/**
 * Who may watch a live meeting and what they may do: everyone or only the invited, whether the
 * live may be forwarded and whether the people on mic are shown (null counts as allowed).
 */
public class MeetingPrivacy {
    public boolean allCanLook = true;
    public Integer forward;
    public Integer displayConnect;

    public boolean isAllCanLook() {
        return allCanLook;
    }
}
