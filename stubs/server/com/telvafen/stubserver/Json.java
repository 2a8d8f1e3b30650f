/*
 * Backend stand-in: small helpers to build JSON answers as ordered maps (null values are left
 * out when sent).
 */
package com.telvafen.stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /**
     * An object of the given key/value pairs, in order.
     */
    public static Map<String, Object> obj(Object... keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must pair up");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * {"success":true} followed by the given pairs.
     */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> map = obj("success", true);
        map.putAll(obj(keyValues));
        return map;
    }

    /**
     * {"success":false,"message":message}.
     */
    public static Map<String, Object> fail(String message) {
        return obj("success", false, "message", message);
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }
}
