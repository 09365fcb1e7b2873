package com.evlebex.videomonitor.myutils.file;

import java.io.File;

public class FileUtils {

    /** Deletes the file at path; false when it is no file or could not be deleted. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes everything inside dir and leaves dir itself existing (creating it when absent). */
    public static void clearDir(String dir) {
        File directory = new File(dir);
        deleteContents(directory);
        directory.mkdirs();
    }

    private static void deleteContents(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
