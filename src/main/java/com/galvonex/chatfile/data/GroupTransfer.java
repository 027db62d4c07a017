package com.galvonex.chatfile.data;

import android.os.Parcel;
import android.os.Parcelable;

/** The group whose files a group-file page shows, and whether the user manages it. */
public class GroupTransfer implements Parcelable {
    public final String groupId;
    public final boolean isAdmin;

    public GroupTransfer(String groupId, boolean isAdmin) {
        this.groupId = groupId;
        this.isAdmin = isAdmin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeInt(isAdmin ? 1 : 0);
    }

    public static final Creator<GroupTransfer> CREATOR = new Creator<GroupTransfer>() {
        @Override
        public GroupTransfer createFromParcel(Parcel in) {
            return new GroupTransfer(in.readString(), in.readInt() == 1);
        }

        @Override
        public GroupTransfer[] newArray(int size) {
            return new GroupTransfer[size];
        }
    };
}
