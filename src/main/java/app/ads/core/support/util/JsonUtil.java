/*
 * Wraps JSONObject's optString and optInt, so callers get the given fallback when a key is missing
 * or, for optInt, when its value is not a number.
 */
package app.ads.core.support.util;

import org.json.JSONObject;

/**
 * Optional JSON fields with a fallback value.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String optString(JSONObject json, String name, String fallback) {
        return json.optString(name, fallback);
    }

    public static int optInt(JSONObject json, String name, int fallback) {
        return json.optInt(name, fallback);
    }
}
