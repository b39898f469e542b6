package com.android;

import android.content.Context;

import com.ralvanex.musiclex.util.FileUtils;

import java.io.File;

/**
 * Tells the media store that a file changed, e.g. that it was deleted, so its entry is rescanned.
 */
public class FileChangeNotifier {

    public FileChangeNotifier(Context context, File file) {
        FileUtils.scanMedia(file.getPath(), context);
    }
}
