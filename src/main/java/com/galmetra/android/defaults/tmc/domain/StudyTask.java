package com.galmetra.android.defaults.tmc.domain;

/**
 * 我的今日任务（listMyTodayTasks）：与首页的学习任务为同一对象
 */
public class StudyTask extends com.galmetra.android.defaults.home.domain.StudyTask {
}
