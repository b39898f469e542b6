/*
 * Declares a single no-argument callback, onStopCommand, through which implementers are told to
 * stop.
 */
package com.ralvanex.musiclex.callback;

public interface CompletionCallback {
    void onStopCommand();
}
