package com.galmetra.android.defaults.els.constants;

/**
 * Refresh Constant
 */
public class ElsRefresh {

    /**
     * 分页加载时，每页20条数据
     */
    public static final int NEWEST_COURSES_COUNT = 20;

}
