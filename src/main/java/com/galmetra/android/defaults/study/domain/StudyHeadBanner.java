/*
 * Holds one study-page header banner: an image URL that has no setter here, and a title that can
 * be set.
 */
package com.galmetra.android.defaults.study.domain;

/**
 * 学习页头部横幅
 */
public class StudyHeadBanner {
    private String imgUrl;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
