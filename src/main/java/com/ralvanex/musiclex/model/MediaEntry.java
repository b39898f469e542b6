package com.ralvanex.musiclex.model;

/**
 * Plain holder with public, mutable fields; nothing checks index or path.
 */
public class MediaEntry {
    public int index;
    public String path;
}
