package com.telvafen.ihuanxiao.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing of a piece of a server reply.
 */
public class MaJsonUtil {

    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Class<?> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;OrderEntity&gt;&gt;() {}.
     */
    public static Object fromJson(String json, TypeToken<?> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
