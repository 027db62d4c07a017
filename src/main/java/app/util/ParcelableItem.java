/*
 * Holds a title, url and path that can be passed in an Intent or Bundle through Android's
 * Parcelable mechanism.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem  implements Parcelable {

    /**
     * Android rebuilds instances from a parcel through this CREATOR; newArray supplies typed
     * arrays.
     */
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
        public ParcelableItem createFromParcel(Parcel parcel) {
            return new ParcelableItem(parcel);
        }

        public ParcelableItem[] newArray(int i) {
            return new ParcelableItem[i];
        }
    };
    private String path;
    private String title;
    private String url;

    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The write order title, url, path must match the read order in the parcel constructor, or
        // the fields come back swapped.
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        parcel.writeString(this.path);
    }

    private  ParcelableItem(Parcel parcel) {
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.path = parcel.readString();
    }

    public  ParcelableItem() {
    }

    public String getPath() {
        return this.path;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
