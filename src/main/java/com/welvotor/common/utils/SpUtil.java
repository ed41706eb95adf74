/*
 * Singleton that stores int values in one private SharedPreferences file, looked up through
 * CommonAppContext.sInstance on each call, so the Application must be created first.
 */
package com.welvotor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvotor.common.CommonAppContext;

public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSharedPreferences() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public void setIntValue(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        // A key that was never set reads as 0.
        return getSharedPreferences().getInt(key, 0);
    }
}
