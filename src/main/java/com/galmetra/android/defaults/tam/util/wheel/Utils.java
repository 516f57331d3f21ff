/*
 * Scales a dp length to pixels by screen density; for example, 48 at density 2.0 gives 96.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;

/**
 * 滚轮控件的尺寸换算
 */
public class Utils {

    /**
     * 按屏幕密度换算：以 dp 给出的长度（如滚轮项高度）换成像素
     */
    public static float pixelToDp(Context context, float val) {
        float density = context.getResources().getDisplayMetrics().density;
        return val * density;
    }
}
