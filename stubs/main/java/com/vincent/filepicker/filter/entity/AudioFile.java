// Stand-in for the file picker library's AudioFile (the library is not served here).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio entity read back from a Parcel as path, name, then duration.
 */
public class AudioFile extends BaseFile {
    public AudioFile(String path, String name, long duration) {
        super(path, name, duration);
    }

    public static final Parcelable.Creator<AudioFile> CREATOR = new Parcelable.Creator<AudioFile>() {
        @Override
        public AudioFile createFromParcel(Parcel in) {
            return new AudioFile(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public AudioFile[] newArray(int size) {
            return new AudioFile[size];
        }
    };
}
