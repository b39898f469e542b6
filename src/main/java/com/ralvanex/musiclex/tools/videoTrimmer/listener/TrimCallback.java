package com.ralvanex.musiclex.tools.videoTrimmer.listener;

import android.net.Uri;

/**
 * Hears how a trim ended: saved, failed, or cancelled by the user.
 */
public interface TrimCallback {
    void onSaveSuccess(Uri outputFile);

    void onSaveError(String message);

    void onTrimCancelled();
}
