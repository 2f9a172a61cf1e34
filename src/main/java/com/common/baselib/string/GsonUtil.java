/*
 * Hands out one shared Gson built with default settings.
 */
package com.common.baselib.string;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
