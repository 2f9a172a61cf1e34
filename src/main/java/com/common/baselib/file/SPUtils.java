/*
 * Each getInstance makes a new object; getString reads the common_sp file and returns an empty
 * string, not null, for missing keys.
 */
package com.common.baselib.file;

import android.content.Context;

import com.common.baselib.utils.CommonUtils;

/**
 * 简单键值存储
 */
public class SPUtils {
    private static final String NAME = "common_sp";

    public static SPUtils getInstance() {
        return new SPUtils();
    }

    public String getString(String key) {
        return CommonUtils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
