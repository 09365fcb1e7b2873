/*
 * One static map serves the whole process; both methods lock on the class, so threads see each
 * other's puts, and a put on an existing key replaces its value.
 */
package com.evlebex.videomonitor.myutils;

import java.util.HashMap;
import java.util.Map;

/** In-memory hand-off of objects between screens of one process; get gives null for a key never put. */
public class DataStore {

    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }
}
