/*
 * Reads values from the application's Resources through the MainApplication singleton, so callers
 * need no Context. The string getters return "" instead of blank text.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.mc.character.StringUtils;

public class ResourcesUtils {
    /**
     * Returns "" when the text is blank according to StringUtils.isNotBlank, otherwise the text
     * itself. A missing id throws Resources.NotFoundException.
     */
    public static String getString(int id) {
        String result = "";
        Resources resources = MainApplication.getInstance().getResources();
        String content = resources.getString(id);
        if (StringUtils.isNotBlank(content)) {
            result = content;
        }
        return result;
    }

    /**
     * formatArgs are substituted into the resource's format string before the blank check. So a
     * result made only of whitespace also becomes "".
     */
    public static String getString(int id, Object... formatArgs) {
        String result = "";
        Resources resources = MainApplication.getInstance().getResources();
        String content = resources.getString(id, formatArgs);
        if (StringUtils.isNotBlank(content)) {
            result = content;
        }
        return result;
    }

    public static int getInt(int id) {
        int result = 0;
        Resources resources = MainApplication.getInstance().getResources();
        Integer content = resources.getInteger(id);
        if (content != null) {
            result = content;
        }
        return result;
    }

    public static boolean getBoolean(int id) {
        Boolean result = false;
        Resources resources = MainApplication.getInstance().getResources();
        Boolean content = resources.getBoolean(id);
        if (content != null) {
            result = content;
        }
        return result;
    }

    /**
     * Returns the color as a packed ARGB int from the application's Resources.
     */
    public static int getColor(int id) {
        Resources resources = MainApplication.getInstance().getResources();
        return resources.getColor(id);
    }

    /**
     * getDimension returns density-scaled pixels as a float, and the cast truncates, so 10.7
     * becomes 10.
     */
    public static int getDimen(int id) {
        Resources resources = MainApplication.getInstance().getResources();
        return (int) resources.getDimension(id);
    }

    public static Drawable getDrawable(int id) {
        Resources resources = MainApplication.getInstance().getResources();
        return resources.getDrawable(id);
    }
}
