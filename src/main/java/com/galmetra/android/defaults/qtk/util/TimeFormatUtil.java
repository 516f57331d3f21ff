/*
 * Formats a duration, read as whole seconds, into a zero-padded hours:minutes:seconds string.
 */
package com.galmetra.android.defaults.qtk.util;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * 格式化时间  转换为 00:00:00
     */
    public static String stringForTime(int duration) {
        StringBuilder mFormatBuilder = new StringBuilder();     //转换为 xx:xx:xx 格式的字符串
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Multiplying by 1000 and dividing back leaves the seconds value itself; e.g. 3725 gives 5
        // seconds, 2 minutes, 1 hour, "01:02:05".
        int totalSeconds = duration * 1000 / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, so 90000 seconds gives 25:00:00.
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
}
