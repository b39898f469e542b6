/*
 * Receives picked media as lists, audio through onAudiosPicked and video through onFilesPicked.
 * AudioNameAdapter calls onAudiosPicked with its remaining list after each removal.
 */
package com.ralvanex.musiclex.callback;

import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;

public interface PickerCallback {
    void onAudiosPicked(ArrayList<AudioFile> audios);

    void onFilesPicked(ArrayList<VideoFile> mediaFiles);
}
