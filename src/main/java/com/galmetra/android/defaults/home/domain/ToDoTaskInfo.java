/*
 * Pairs a StudyTask list with a separately stored unfinished count that is never derived from the
 * list.
 */
package com.galmetra.android.defaults.home.domain;

import java.util.List;

public class ToDoTaskInfo {

    private List<StudyTask> openCommon;
    /**
     * Boxed, so null until set; it may disagree with the list size.
     */
    private Integer unDoneCount;

    public List<StudyTask> getOpenCommon() {
        return openCommon;
    }

    public void setOpenCommon(List<StudyTask> openCommon) {
        this.openCommon = openCommon;
    }

    public Integer getUnDoneCount() {
        return unDoneCount;
    }

    public void setUnDoneCount(Integer unDoneCount) {
        this.unDoneCount = unDoneCount;
    }
}
