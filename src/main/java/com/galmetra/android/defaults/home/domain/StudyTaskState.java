/*
 * Two task state strings, "COMPLETE" and "UNCOMPLETE", compared by value.
 */
package com.galmetra.android.defaults.home.domain;

/**
 * @description：学习任务完成状态类
 */
public class StudyTaskState {

    public static final String COMPLETE_STATE = "COMPLETE";
    public static final String UNCOMPLETE_STATE = "UNCOMPLETE";
}
