// Stand-in for the file picker library's ImageFile (the library is not served here).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image entity read back from a Parcel as path, name, then duration.
 */
public class ImageFile extends BaseFile {
    public ImageFile(String path, String name, long duration) {
        super(path, name, duration);
    }

    public static final Parcelable.Creator<ImageFile> CREATOR = new Parcelable.Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            return new ImageFile(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
