// Stand-in for the file picker library's ImagePickActivity (the library is not served here).
package com.vincent.filepicker.activity;

import android.net.Uri;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.ImageFile;

public class ImagePickActivity extends BasePickActivity<ImageFile> {
    @Override
    protected Uri contentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String resultKey() {
        return "ResultPickImage";
    }

    @Override
    protected ImageFile newFile(String path, String name, long duration) {
        return new ImageFile(path, name, duration);
    }
}
