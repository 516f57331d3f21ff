/*
 * Pairs one course with its list of SCO entries so both travel as one value, for example a course
 * from getCourseById with the list from getCourseScoList. The setters keep the given references,
 * so later edits to that list show up here.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.util.List;

/**
 * 课程、SCO数据
 */

public class ElsCourseAndScoInfo {

    private ElsCourseInfo mElsCourseInfo;

    private List<ElsScoInfo> mElsScoInfoList;

    public ElsCourseInfo getElsCourseInfo() {
        return mElsCourseInfo;
    }

    public void setElsCourseInfo(ElsCourseInfo mElsCourseInfo) {
        this.mElsCourseInfo = mElsCourseInfo;
    }

    public List<ElsScoInfo> getElsScoInfoList() {
        return mElsScoInfoList;
    }

    public void setElsScoInfoList(List<ElsScoInfo> mElsScoInfoList) {
        this.mElsScoInfoList = mElsScoInfoList;
    }
}
