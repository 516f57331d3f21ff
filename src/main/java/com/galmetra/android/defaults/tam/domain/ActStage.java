/*
 * Pairs a stage name with the ActMatRel items inside that stage. Neither field has a setter, so
 * the list stays null unless it is filled some other way.
 */
package com.galmetra.android.defaults.tam.domain;

import java.util.List;

/**
 * 活动设计中的阶段及其下的微活动
 */
public class ActStage {

    /** 阶段名称 */
    private String stageName;
    /** 阶段内的微活动 */
    private List<ActMatRel> actMatRelList;

    public String getStageName() {
        return stageName;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made by a caller is visible to
     * every other holder of this stage.
     */
    public List<ActMatRel> getActMatRelList() {
        return actMatRelList;
    }
}
