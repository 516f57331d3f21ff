/*
 * Mutable holder for two string values, a category id and a terminal code; each is null until set
 * and is stored and returned unchanged.
 */
package com.galmetra.android.defaults.els.domain;

public class QueryCondition {
    /**
     * 目录Id
     */
    private String categoryId;
    /**
     * 终端code
     */
    private String terminal;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
