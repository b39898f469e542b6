package com.ralvanex.musiclex.tools.videoTrimmer.listener;

/**
 * Hears when saving a trimmed video starts, and when it is cancelled.
 */
public interface TrimProgressListener {
    void showSaveProgress();

    void onSaveCancelled();
}
