package com.evlebex.videomonitor.myutils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * The object under key; a string value there is parsed as JSON, and an absent key parses
     * defaultValue, so "" throws.
     */
    public static JSONObject getJsonObject(JSONObject json, String key, String defaultValue) throws JSONException {
        JSONObject value = json.optJSONObject(key);
        if (value != null) {
            return value;
        }
        return new JSONObject(json.optString(key, defaultValue));
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }
}
