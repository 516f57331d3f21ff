/*
 * Static helpers for course downloads that format a byte count as megabytes and build the local
 * file path of a downloaded courseware item.
 */
package com.galmetra.android.defaults.dm.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 课程下载工具类
 */
public class DmCourseUtil {

    /**
     * 字节数转为MB显示，如 12.35MB
     */
    public static String bytes2mb(long bytes) {
        // Divides by 1024 twice and keeps two decimals, so 12950000 bytes becomes 12.35MB and 0
        // becomes 0.00MB.
        return new DecimalFormat("0.00").format(bytes / 1024.0 / 1024.0) + "MB";
    }

    /**
     * 课件（sco）的本地保存路径：课程下载目录下以课件id命名的文件
     */
    public static String getScoLocalPathByCourseIdAndScoId(String courseId, String scoId) {
        File courseDir = AppPathUtil.getCourseCacheDir(MainApplication.getInstance(), courseId);
        // Each sco is stored as <scoId>.mp4 inside its course's cache directory, so the same pair
        // of ids always maps to the same file.
        return new File(courseDir, scoId + ".mp4").getPath();
    }
}
