/*
 * Formats a playback time in milliseconds as a clock string, adding an hour field only when the
 * time reaches one hour.
 */
package com.galmetra.android.defaults.els.util;

import java.util.Locale;

/**
 * 播放相关工具类
 */
public class ElsPlayUtil {

    /**
     * 把播放时间（毫秒）格式化为 分:秒，超过一小时为 时:分:秒
     *
     * @param timeMs 毫秒
     * @return 如 05:09、1:02:03
     */
    public static String stringForTime(int timeMs) {
        // Negative input counts as zero and sub-second remainders are dropped: 3723000 ms gives
        // 3723 s, so 3 s, 2 min and 1 h, formatted as "1:02:03", while -5 gives "00:00".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
