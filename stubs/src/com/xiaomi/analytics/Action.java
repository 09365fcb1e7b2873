package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaomi analytics SDK (analytics service, not served by a registry): an event
 * with its parameters.
 */
public class Action {

    final Map<String, Object> params = new LinkedHashMap<>();

    public Action addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, long value) {
        params.put(key, value);
        return this;
    }
}
