package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;

/**
 * 最新课程（首页、学习页的最新课程列表）：即课程信息ElsCourseInfo，用到其id、课程名称、封面和类别名称
 */
public class LatestCourseInfo extends ElsCourseInfo {
}
