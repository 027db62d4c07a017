package com.galvonex.ui.activity.announcement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the announcement screens are opened with: the group, whether the user manages it, and the
 * id of the announcement last opened.
 */
public class AnnouncementParams implements Parcelable {

    private String groupId;
    private boolean manager;
    private String lastAnnouncementId;

    public AnnouncementParams() {
    }

    protected AnnouncementParams(Parcel in) {
        groupId = in.readString();
        manager = in.readInt() == 1;
        lastAnnouncementId = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public String getLastAnnouncementId() {
        return lastAnnouncementId;
    }

    public void setLastAnnouncementId(String lastAnnouncementId) {
        this.lastAnnouncementId = lastAnnouncementId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeInt(manager ? 1 : 0);
        dest.writeString(lastAnnouncementId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnouncementParams> CREATOR = new Creator<AnnouncementParams>() {
        @Override
        public AnnouncementParams createFromParcel(Parcel in) {
            return new AnnouncementParams(in);
        }

        @Override
        public AnnouncementParams[] newArray(int size) {
            return new AnnouncementParams[size];
        }
    };
}
