/*
 * Reply of syncCourseV2. The client sends its course list and gets back three lists naming courses
 * the server added, courses that have expired and courses that can be updated. Each list is null
 * until set, so code applying the result checks each one before iterating.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;

import java.util.List;

public class ElsMobileCourseSyncResult {
    
    private List<ElsCourseInfo> addList;              //服务端新增课程
    
    private List<ElsCourseInfo> deleteList;           //服务器端过期数据
    
    private List<ElsCourseInfo> updateList;             //服务端可更新课程

    public List<ElsCourseInfo> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<ElsCourseInfo> deleteList) {
        this.deleteList = deleteList;
    }

    public List<ElsCourseInfo> getAddList() {
        return addList;
    }

    public void setAddList(List<ElsCourseInfo> addList) {
        this.addList = addList;
    }

    public List<ElsCourseInfo> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<ElsCourseInfo> updateList) {
        this.updateList = updateList;
    }

}
