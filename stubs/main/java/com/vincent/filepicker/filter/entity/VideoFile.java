// Stand-in for the file picker library's VideoFile (the library is not served here).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video entity read back from a Parcel as path, name, then duration.
 */
public class VideoFile extends BaseFile {
    public VideoFile(String path, String name, long duration) {
        super(path, name, duration);
    }

    public static final Parcelable.Creator<VideoFile> CREATOR = new Parcelable.Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel in) {
            return new VideoFile(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
