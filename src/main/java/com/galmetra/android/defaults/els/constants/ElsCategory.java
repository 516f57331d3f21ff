/*
 * Serializable node of the course category tree, which getCourseCategory returns as a single root
 * object. Each node holds its subcategories in childCategories, so the whole tree is reached by
 * walking that list downward. The fields carry no logic; clicked is a primitive flag that starts
 * false, while the boxed fields stay null until set.
 */
package com.galmetra.android.defaults.els.constants;

import java.io.Serializable;
import java.util.List;

/**
 * 获取的课程类别对象<br/>
 */

public class ElsCategory implements Serializable {

    protected String categoryId;
    protected String advId;
    protected String categoryName;  //课程类别名称
    /**
     * Boxed sort key that may be null; unboxing it for a comparison without a null check throws
     * NullPointerException.
     */
    protected Double showOrder;
    protected String parentId;
    protected Integer objectCount;
    protected String sourceCategoryId;
    protected String comments;
    protected String openScope;
    protected String idPath;
    /**
     * Nested categories of the same type; null until set, so check before walking it, and the list
     * is kept by reference, so edits made through the getter change this node.
     */
    protected List<ElsCategory> childCategories;
    protected boolean clicked;

    /**
     * Unlike the protected fields above, the three spare attributes are private, so subclasses
     * reach them only through their getters and setters.
     */
    private String backupAttribute1;
    private String backupAttribute2;
    private String backupAttribute3;
    
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Double getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Double showOrder) {
        this.showOrder = showOrder;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getObjectCount() {
        return objectCount;
    }

    public void setObjectCount(Integer objectCount) {
        this.objectCount = objectCount;
    }

    public String getSourceCategoryId() {
        return sourceCategoryId;
    }

    public void setSourceCategoryId(String sourceCategoryId) {
        this.sourceCategoryId = sourceCategoryId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getOpenScope() {
        return openScope;
    }

    public void setOpenScope(String openScope) {
        this.openScope = openScope;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public List<ElsCategory> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<ElsCategory> childCategories) {
        this.childCategories = childCategories;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getBackupAttribute1() {
        return backupAttribute1;
    }

    public void setBackupAttribute1(String backupAttribute1) {
        this.backupAttribute1 = backupAttribute1;
    }

    public String getBackupAttribute2() {
        return backupAttribute2;
    }

    public void setBackupAttribute2(String backupAttribute2) {
        this.backupAttribute2 = backupAttribute2;
    }

    public String getBackupAttribute3() {
        return backupAttribute3;
    }

    public void setBackupAttribute3(String backupAttribute3) {
        this.backupAttribute3 = backupAttribute3;
    }
}
