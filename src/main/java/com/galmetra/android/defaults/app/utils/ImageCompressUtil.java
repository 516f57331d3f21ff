/*
 * Shrinks a local image for upload in two passes. First it decodes at a power-of-two sample size
 * until the longest side fits MAX_SIDE, then it re-encodes as JPEG with falling quality until the
 * bytes fit MAX_BYTES or quality reaches MIN_QUALITY.
 */
package com.galmetra.android.defaults.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片压缩：上传前把本地图片缩小到合适的尺寸和大小
 */
public class ImageCompressUtil {

    /** 最长边不超过的像素数 */
    private static final int MAX_SIDE = 1280;
    /** 压缩后不超过的字节数 */
    private static final int MAX_BYTES = 200 * 1024;
    /**
     * Lowest JPEG quality tried; the result can still exceed MAX_BYTES at this level.
     */
    private static final int MIN_QUALITY = 30;

    /**
     * 按尺寸采样后以JPEG逐步降低质量压缩，返回压缩结果的输入流；图片无法解码时返回null
     */
    public static InputStream compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000×3000 image gives 4000, 2000 and then 1000 px at sample sizes 1, 2 and 4,
        // so it decodes at 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80, …, 30, so there are at most seven encodings. The buffer is reset
        // each time, so only the last attempt is kept.
        while (out.size() > MAX_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return new ByteArrayInputStream(out.toByteArray());
    }
}
