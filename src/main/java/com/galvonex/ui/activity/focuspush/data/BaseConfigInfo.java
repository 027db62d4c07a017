package com.galvonex.ui.activity.focuspush.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a focus-push detail page (a work day, a meeting duration): its index, its title
 * and whether it is chosen.
 */
public class BaseConfigInfo implements Parcelable {
    private final int index;
    private final String title;
    private boolean selected;

    public BaseConfigInfo(int index, String title, boolean selected) {
        this.index = index;
        this.title = title;
        this.selected = selected;
    }

    protected BaseConfigInfo(Parcel in) {
        index = in.readInt();
        title = in.readString();
        selected = in.readByte() != 0;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseConfigInfo> CREATOR = new Creator<BaseConfigInfo>() {
        @Override
        public BaseConfigInfo createFromParcel(Parcel in) {
            return new BaseConfigInfo(in);
        }

        @Override
        public BaseConfigInfo[] newArray(int size) {
            return new BaseConfigInfo[size];
        }
    };
}
