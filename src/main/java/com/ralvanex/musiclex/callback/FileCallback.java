/*
 * Reports outcomes to an implementer: a File and its path on success, an exception on failure or
 * unavailability, status text, and a finished signal.
 */
package com.ralvanex.musiclex.callback;

import java.io.File;

public interface FileCallback {
    void onSuccess(File file, String filePath);

    void onFailure(Exception e);

    void onStatus(String message);

    void onNotAvailable(Exception e);

    void onFinished();


}
