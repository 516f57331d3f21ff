/*
 * Opens the audio index screen: listMyDimensionParam builds an explicit intent for
 * QtkIndexActivity and starts it from the given activity.
 */
package com.galmetra.android.defaults.qtk.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.qtk.ui.QtkIndexActivity;

/**
 * 喜马拉雅跳转
 */
public class QtkRouter {
    public static void listMyDimensionParam(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, QtkIndexActivity.class);
        activity.startActivity(intent);
    }
}
