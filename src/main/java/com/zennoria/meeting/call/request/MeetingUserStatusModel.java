package com.zennoria.meeting.call.request;

import android.text.TextUtils;

import java.io.Serializable;

import audiomodel.IAudioAdapterModel;

/**
 * One attendee of a meeting as the server lists it: who, when last joined, and the state of the
 * microphone, camera and broadcast. Two models stand for the same attendee when their userId
 * matches, so list lookups (indexOf, remove) find a user whatever its state.
 */
public class MeetingUserStatusModel implements Serializable, Cloneable, IAudioAdapterModel {
    public String id;
    public String userId;
    public String personName;
    public String personAvatar;
    public long lastJoinTime;
    public int micStatus;
    public int cameraStatus;
    public int broadcastStatus;
    public boolean applyMike;
    public long localInvite;
    /** Invited and not come (yet): not in the meeting. */
    public boolean invited;

    public void setApplyMike(boolean applyMike) {
        this.applyMike = applyMike;
    }

    public void setLocalInvite(long localInvite) {
        this.localInvite = localInvite;
    }

    /**
     * A clone with the given broadcast, camera and microphone states.
     */
    public MeetingUserStatusModel copy(int broadcastStatus, int cameraStatus, int micStatus) {
        MeetingUserStatusModel model = clone();
        model.broadcastStatus = broadcastStatus;
        model.cameraStatus = cameraStatus;
        model.micStatus = micStatus;
        return model;
    }

    @Override
    public MeetingUserStatusModel clone() {
        try {
            return (MeetingUserStatusModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True when everything a row shows is the same.
     */
    public boolean sameContent(MeetingUserStatusModel other) {
        return TextUtils.equals(personName, other.personName)
                && TextUtils.equals(personAvatar, other.personAvatar)
                && micStatus == other.micStatus && cameraStatus == other.cameraStatus
                && broadcastStatus == other.broadcastStatus && applyMike == other.applyMike
                && localInvite == other.localInvite;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MeetingUserStatusModel && TextUtils.equals(userId, ((MeetingUserStatusModel) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
