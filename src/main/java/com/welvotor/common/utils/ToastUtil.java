/*
 * Shows a short toast through the application context in CommonAppContext.sInstance.
 */
package com.welvotor.common.utils;

import android.widget.Toast;

import com.welvotor.common.CommonAppContext;

public class ToastUtil {
    public static void show(String s) {
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
