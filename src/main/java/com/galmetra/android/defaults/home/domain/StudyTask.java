/*
 * Plain bean for one study task: its id, type code, title, a description holding a time or a short
 * summary, a cover URL and a state code. Per the field comments, type MICRO marks a micro-course
 * and state COMPLETE a finished task. Nothing is validated.
 */
package com.galmetra.android.defaults.home.domain;

/**
 * 学习任务（首页今日任务、任务列表）
 */
public class StudyTask {
    private String id;
    private String type;        // 任务类型，MICRO：微课
    private String title;
    private String desc;        // 时间或简介
    private String coverUrl;
    private String state;       // COMPLETE：已完成

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getState() {
        return state;
    }
}
