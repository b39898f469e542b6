// Stand-in for the file picker library's AudioPickActivity (the library is not served here).
package com.vincent.filepicker.activity;

import android.net.Uri;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.AudioFile;

public class AudioPickActivity extends BasePickActivity<AudioFile> {
    @Override
    protected Uri contentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String resultKey() {
        return "ResultPickAudio";
    }

    @Override
    protected AudioFile newFile(String path, String name, long duration) {
        return new AudioFile(path, name, duration);
    }
}
