/*
 * Builds the app's storage directories: images go under the cache root, and course downloads go
 * under the files root at course/<courseId>. Each directory is created on demand before it is
 * returned.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用的本地存储路径
 */
public class AppPathUtil {

    private static final String IMAGE_DIR = "image";
    private static final String COURSE_DIR = "course";

    /**
     * 图片缓存目录（拍照、裁剪、启动页广告图等），不存在时创建
     */
    public static File getImageDiskCacheDir(Context context) {
        return mkdirs(new File(getRootDir(context, true), IMAGE_DIR));
    }

    /**
     * 某门课程的离线下载目录，不存在时创建
     */
    public static File getCourseCacheDir(Context context, String courseId) {
        return mkdirs(new File(new File(getRootDir(context, false), COURSE_DIR), courseId));
    }

    /**
     * 外部存储可用时用应用的外部目录（卸载时一并删除），否则用内部目录
     */
    private static File getRootDir(Context context, boolean cache) {
        // getExternalCacheDir and getExternalFilesDir return null when external storage is
        // unavailable, which triggers the internal fallback.
        File dir = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = cache ? context.getCacheDir() : context.getFilesDir();
        }
        return dir;
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // The mkdirs result is not checked, so callers get the File even if the directory
            // could not be created.
            dir.mkdirs();
        }
        return dir;
    }
}
