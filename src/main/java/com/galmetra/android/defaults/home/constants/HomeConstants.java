/*
 * Two int compile-time constants, 6 and 4, read statically by callers.
 */
package com.galmetra.android.defaults.home.constants;

public class HomeConstants {

    public static final int LATEST_COURSES_COUNT = 6;
    public static final int TODAYTASK_COUNT = 4;
}
