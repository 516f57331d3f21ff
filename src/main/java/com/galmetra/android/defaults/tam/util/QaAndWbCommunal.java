/*
 * Builds unique image file locations under the app's image disk cache, in a photo/temp subfolder.
 * generateFile creates that folder if it is missing and returns a new random .png path without
 * creating the file itself. The other two methods wrap that path as a Uri or as a plain string.
 */
package com.galmetra.android.defaults.tam.util;

import android.net.Uri;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;
import java.util.UUID;

/**
 * 问答和微博公用类
 */

public class QaAndWbCommunal {

    // 图片缓存根目录
    private static final String WB_IMAGE_PATH = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()).getPath() + File.separator;
    private static final String PREFIX_PATH = "photo" + File.separator + "temp";

    public static Uri generateWbImage() {
        File file = generateFile();
        return Uri.fromFile(file);
    }

    public static File generateFile() {
        // 删除 UUID 字符串中的短横线
        String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
        String fileDir = WB_IMAGE_PATH + PREFIX_PATH;
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name is the 32 hex digits left after dropping a UUID's four hyphens, plus .png, so
        // every call returns a different path.
        File file = new File(fileDir + File.separator + fileName);
        return file;
    }

    /**
     * 生成文件路径
     */
    public static String generateFilePath() {
        return generateFile().getPath();
    }
}
