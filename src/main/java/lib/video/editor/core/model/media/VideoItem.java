package lib.video.editor.core.model.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the device's media store: its file path, display name and duration in
 * milliseconds. It travels between the screens under the "video" extra.
 */
public class VideoItem implements Parcelable {
    public String path;
    public String name;
    public int duration;

    public VideoItem(String path, String name, int duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(duration);
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
