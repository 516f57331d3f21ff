/*
 * Carries what the player hands back as one value: the course, the SCO being played, and study
 * records at both SCO and course level. The four fields are independent and each stays null until
 * its setter runs, so a reader checks the one it needs. Setters store the given objects by
 * reference, so changes made to them later are visible through the getters.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;

/**
 * Player返回数据实体
 */

public class ElsPlayerResult {

    private ElsCourseInfo mElsCourseInfo;

    private ElsScoInfo    mElsScoInfo;

    private ElsScoStudyRecord mElsScoStudyRecord;

    private ElsCourseStudyRecord mElsCourseStudyRecord;

    public ElsCourseInfo getElsCourseInfo() {
        return mElsCourseInfo;
    }

    public void setElsCourseInfo(ElsCourseInfo mElsCourseInfo) {
        this.mElsCourseInfo = mElsCourseInfo;
    }

    public ElsScoInfo getElsScoInfo() {
        return mElsScoInfo;
    }

    public void setElsScoInfo(ElsScoInfo mElsScoInfo) {
        this.mElsScoInfo = mElsScoInfo;
    }

    public ElsScoStudyRecord getElsScoStudyRecord() {
        return mElsScoStudyRecord;
    }

    public void setElsScoStudyRecord(ElsScoStudyRecord mElsScoStudyRecord) {
        this.mElsScoStudyRecord = mElsScoStudyRecord;
    }

    public ElsCourseStudyRecord getElsCourseStudyRecord() {
        return mElsCourseStudyRecord;
    }

    public void setElsCourseStudyRecord(ElsCourseStudyRecord mElsCourseStudyRecord) {
        this.mElsCourseStudyRecord = mElsCourseStudyRecord;
    }
}
