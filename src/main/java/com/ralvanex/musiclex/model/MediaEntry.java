package com.ralvanex.musiclex.model;

/**
 * Plain holder with public, mutable fields; nothing checks imageRes or name.
 */
public class MediaEntry {
    public int imageRes;
    public String name;
}
