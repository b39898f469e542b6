package com.ralvanex.musiclex.callback;

import com.vincent.filepicker.b.b.a;
import com.vincent.filepicker.b.b.f;

import java.util.ArrayList;

/**
 * Receives the lists the user picked; element types come from the file picker library.
 */
public interface PickerCallback {
    void onImagesPicked(ArrayList<a> imagesPath);

    void onFilesPicked(ArrayList<f> mediaFiles);
}
