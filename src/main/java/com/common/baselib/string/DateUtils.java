/*
 * Static helpers for time values. One splits a millisecond duration into hours, minutes and
 * seconds. The others parse a date string with one pattern and format it with another, and return
 * the input unchanged if it fails to parse.
 */
package com.common.baselib.string;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static int[] getHMS(long millis) {
        long totalTime = millis / 1000; // totalTime unit is second
        int[] hms = new int[3];
        // Integer division truncates, and hours do not wrap at 24. For example, 3,725,999 ms
        // becomes 3725 s, which gives 1 hour, 2 minutes and 5 seconds.
        hms[0] = (int) (totalTime / 3600);
        hms[1] = (int) (totalTime % 3600 / 60);
        hms[2] = (int) (totalTime % 60);

        return hms;
    }

    /**
     * 将后台传来的UTC时间字符串format成指定日期格式
     *
     * @param oriTimeStr
     * @param pattern
     * @return
     */
    public static String getByUTC(@NonNull String oriTimeStr, @Nullable String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            // On a ParseException the stack trace is printed and oriTimeStr is returned unchanged.
            Date date = formatter.parse(oriTimeStr);
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyy年MM月dd日 HH:mm";
            }
            // The output uses the device's default time zone and locale, so the same instant can
            // print differently on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            oriTimeStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oriTimeStr;
    }

    /**
     * 日期格式转换
     *
     * @param oriTimeStr
     * @param pattern
     * @param desPattern
     * @return
     */
    public static String dateFormat(String oriTimeStr, String pattern, String desPattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            // Same fallback as getByUTC: an input that fails to parse comes back as it was.
            Date date = formatter.parse(oriTimeStr);
            SimpleDateFormat sdf = new SimpleDateFormat(desPattern);
            oriTimeStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oriTimeStr;
    }
}
