/*
 * Sets the status bar either to a solid color with content laid out below it, or to a transparent
 * or translucent black color with content drawn underneath. In the second case, addMarginTopToView
 * pushes a chosen view down by the status bar height from DeviceInfoUtil so the bar does not cover
 * it.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式：纯色、透明（内容延伸到状态栏下）、半透明
 */
public class StatusBarUtil {

    /** 半透明状态栏的默认透明度 */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * 纯色状态栏，内容在状态栏之下（不延伸进状态栏）
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the color set below, so it is cleared and system-bar
        // background drawing is turned on. setStatusBarColor needs API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the layout flags puts the content back below the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.setStatusBarColor(color);
    }

    /**
     * 全透明状态栏，内容延伸到状态栏下（如登录页的背景图）
     */
    public static void setTransparent(Activity activity) {
        setStatusBarColorUnderContent(activity, Color.TRANSPARENT);
    }

    /**
     * 全透明状态栏，用于Fragment中有图片头部的页面
     *
     * @param needOffsetView 需要向下偏移状态栏高度的View，可为null
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setStatusBarColorUnderContent(activity, Color.TRANSPARENT);
        addMarginTopToView(activity, needOffsetView);
    }

    /**
     * 半透明状态栏，用于Fragment中有图片头部的页面
     *
     * @param needOffsetView 需要向下偏移状态栏高度的View，可为null
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setStatusBarColorUnderContent(activity, Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
        addMarginTopToView(activity, needOffsetView);
    }

    private static void setStatusBarColorUnderContent(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content start at the top of the screen under the bar;
        // LAYOUT_STABLE keeps the insets steady when system bars change.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    private static void addMarginTopToView(Activity activity, View needOffsetView) {
        if (needOffsetView != null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The margin is replaced, not added: a 72 px status bar sets topMargin to 72 whatever
            // it was before, so repeated calls give the same result.
            params.topMargin = DeviceInfoUtil.getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }
}
