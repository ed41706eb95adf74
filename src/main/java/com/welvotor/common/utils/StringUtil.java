/*
 * Formats seconds as two-digit fields: 3725 gives 01:02:05, while 125 gives 02:05, or 00:02:05
 * when showHour is true.
 */
package com.welvotor.common.utils;

import java.util.Locale;

public class StringUtil {
    //秒数转为 时:分:秒
    public static String timeConversion(int time, boolean showHour) {
        String minuteSecond = String.format(Locale.US, "%02d:%02d", time % 3600 / 60, time % 60);
        return showHour || time >= 3600 ? String.format(Locale.US, "%02d:", time / 3600) + minuteSecond : minuteSecond;
    }
}
