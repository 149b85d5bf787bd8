package com.peltenix.album.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One image or video of the device's media: its file path, MIME type, duration in milliseconds
 * (videos) and whether the picker has it selected.
 */
public class Photo implements Parcelable {
    public String path;
    /** The file's name, the last part of its path. */
    public String name;
    public String type;
    public long duration;
    public boolean selected;
    /** File size in bytes, when known. */
    public long size;

    public Photo() {
    }

    public Photo(String path, String type, long duration) {
        this.path = path;
        this.name = path == null ? null : new File(path).getName();
        this.type = type;
        this.duration = duration;
    }

    /** Where the photo is: its file path. */
    public String getUrl() {
        return path;
    }

    protected Photo(Parcel in) {
        path = in.readString();
        name = in.readString();
        type = in.readString();
        duration = in.readLong();
        selected = in.readByte() != 0;
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
