/*
 * Helpers for downloaded knowledge files. Cover and size formatting are delegated to other utility
 * classes. getKmLocalPath builds the local save path inside a "km" folder, and getWordFileIntent
 * builds an intent that opens a saved file in another app, choosing the MIME type from its
 * extension.
 */
package com.galmetra.android.defaults.km.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.search.util.KmFileTypeUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.util.Locale;

/**
 * 知识下载工具类
 */
public class KmUtil {

    private static final String KM_DIR = "km";

    /**
     * 根据文件类型取得文件封面图片id
     */
    public static int getFileTypeCover(String fileType) {
        return KmFileTypeUtil.getFileTypeCover(fileType);
    }

    /**
     * 字节数转为MB显示
     */
    public static String bytes2mb(long bytes) {
        return DmCourseUtil.bytes2mb(bytes);
    }

    /**
     * 知识文件的本地保存路径：知识下载目录下的 知识名称.文件类型
     */
    public static String getKmLocalPath(String knowledgeName, String fileType) {
        Context context = MainApplication.getInstance();
        // getExternalFilesDir returns null when external storage is unavailable, so the folder
        // then falls back to internal app storage.
        File dir = context.getExternalFilesDir(KM_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), KM_DIR);
        }
        if (!dir.exists()) {
            // The folder is created up front, so the returned path's parent exists before a
            // download writes to it.
            dir.mkdirs();
        }
        // For example, name "Guide" with type "pdf" gives ".../km/Guide.pdf", while a blank type
        // gives plain "Guide".
        String fileName = StringUtils.isBlank(fileType) ? knowledgeName : knowledgeName + "." + fileType;
        return new File(dir, fileName).getPath();
    }

    /**
     * 用其他应用（如WPS）打开已下载文档的Intent
     */
    public static Intent getWordFileIntent(String path) {
        File file = new File(path);
        String name = file.getName();
        // The text after the last dot is lower-cased, so "Guide.PDF" yields "pdf"; a name without
        // a dot gives lastIndexOf -1, and the whole name is used.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");
        return intent;
    }
}
