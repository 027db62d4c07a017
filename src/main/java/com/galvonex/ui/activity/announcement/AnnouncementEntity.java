package com.galvonex.ui.activity.announcement;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One group announcement: its id, title, content, publisher and publish time.
 */
public class AnnouncementEntity implements Parcelable {

    private String id;
    private String title;
    private String content;
    private String publisher;
    private String publishTime;

    public AnnouncementEntity() {
    }

    public AnnouncementEntity(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
        publisher = json.optString("publisher");
        publishTime = json.optString("publishTime");
    }

    protected AnnouncementEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        publisher = in.readString();
        publishTime = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublishTime() {
        return publishTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(publisher);
        dest.writeString(publishTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnouncementEntity> CREATOR = new Creator<AnnouncementEntity>() {
        @Override
        public AnnouncementEntity createFromParcel(Parcel in) {
            return new AnnouncementEntity(in);
        }

        @Override
        public AnnouncementEntity[] newArray(int size) {
            return new AnnouncementEntity[size];
        }
    };
}
