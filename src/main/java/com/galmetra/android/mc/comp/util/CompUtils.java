/*
 * Tests whether a touch event's coordinates fall strictly inside a view's width and height, so
 * points on an edge or at zero count as outside.
 */
package com.galmetra.android.mc.comp.util;

import android.view.MotionEvent;
import android.view.View;

public class CompUtils {
    public static boolean isClick(MotionEvent event, View view) {
        return event.getX() > 0 && event.getY() > 0
                && event.getX() < view.getWidth()
                && event.getY() < view.getHeight();
    }
}
