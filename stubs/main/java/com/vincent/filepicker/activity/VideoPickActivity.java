// Stand-in for the file picker library's VideoPickActivity (the library is not served here).
package com.vincent.filepicker.activity;

import android.net.Uri;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.VideoFile;

public class VideoPickActivity extends BasePickActivity<VideoFile> {
    @Override
    protected Uri contentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String resultKey() {
        return "ResultPickVideo";
    }

    @Override
    protected VideoFile newFile(String path, String name, long duration) {
        return new VideoFile(path, name, duration);
    }
}
