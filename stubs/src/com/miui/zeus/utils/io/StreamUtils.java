package com.miui.zeus.utils.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the Xiaomi "zeus" SDK's stream helper (not served by a registry).
 */
public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
