/*
 * Status codes compared as strings; COMPLETED and completed differ only in case, so a
 * case-sensitive equals check treats them as different statuses.
 */
package com.galmetra.android.defaults.tmc.constants;

public class TmcCourseStatus {
    //课程状态
    public final static String IN_PROGESS = "IN_PROGESS";//进行中
    public final static String NOT_START = "NOT_START";//未开始
    public final static String COMPLETED = "COMPLETED";//完成
    public final static String ONGOING = "ONGOING";//进行中
    public final static String FINISHED = "FINISHED";//完成
    public final static String INCOMPLETE = "INCOMPLETE";//未完成
    public final static String LOCKED = "LOCKED";//微课解锁状态位
    public final static String UNCHECKED = "UNCHECKED";//未检验
    public final static String completed = "completed";//课件完成状态位
}
