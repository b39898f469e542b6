package com.ralvanex.musiclex.tools.format;

/**
 * The audio file formats the app lists and edits.
 */
public class FormatRegistry {

    private static final String[] EXTENSIONS = {"mp3", "wav", "m4a", "aac", "ogg", "amr"};

    private FormatRegistry() {
    }

    public static String[] getSupportedExtensions() {
        return EXTENSIONS.clone();
    }
}
