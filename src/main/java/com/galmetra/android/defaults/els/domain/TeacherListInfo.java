/*
 * Serializable bean describing one teacher: id, name, introduction text, a face image URL and the
 * courses linked to that teacher. Accessors only store and return values, with no checks or
 * copies.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the courseInfoRels list and each ElsCourseInfo in it, so
 * those must be serializable as well or writing fails.
 */
public class TeacherListInfo implements Serializable {
    private List<ElsCourseInfo> courseInfoRels;
    private String faceUrl;
    private String teacherId;
    private String teacherIntroduce;
    private String teacherName;

    public List<ElsCourseInfo> getCourseInfoRels() {
        return courseInfoRels;
    }

    public void setCourseInfoRels(List<ElsCourseInfo> courseInfoRels) {
        this.courseInfoRels = courseInfoRels;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
