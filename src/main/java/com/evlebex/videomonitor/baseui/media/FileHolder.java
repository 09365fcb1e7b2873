/*
 * Immutable wrapper: the File is set once in the constructor, and getFile returns that same
 * reference.
 */
package com.evlebex.videomonitor.baseui.media;

import java.io.File;

/**
 * One file of a directory listing, as the edited-video and merge lists show it.
 */
public class FileHolder {

    private final File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
