/*
 * Holds two string flags that tell pinned and unpinned tasks apart.
 */
package com.galmetra.android.defaults.task.constants;

public class DiscoverConstants {
    //置顶任务标志
    public final static String TOPPED_ACT = "TOPPED_ACT";
    //非置顶任务标志
    public final static String UNTOPPED_ACT = "UNTOPPED_ACT";
}
