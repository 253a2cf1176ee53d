/*
 * Stand-in for the Alibaba real-identity SDK's JsonUtils (com.alibaba.security.common.utils), which
 * no registry serves: JSON helpers, done with Gson.
 */
package com.alibaba.security.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {

    private JsonUtils() {
    }

    /** Parses a JSON array string into a list of the given class. */
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
