package com.miui.zeus.utils.io;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Xiaomi "zeus" SDK's file helper (not served by a registry): makes a folder or
 * file in the app's private storage exist and readable by others (e.g. a log reader).
 */
public class FileUtils {

    public static boolean prepareDir(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return dir.setReadable(true, false) && dir.setExecutable(true, false);
    }

    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !prepareDir(parent)) {
            return false;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return file.setReadable(true, false);
    }
}
