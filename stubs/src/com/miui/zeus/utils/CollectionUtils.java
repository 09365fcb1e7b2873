package com.miui.zeus.utils;

import java.util.Collection;

/**
 * Stand-in for the collection helper of the Xiaomi "zeus" SDK (not served by a registry).
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
