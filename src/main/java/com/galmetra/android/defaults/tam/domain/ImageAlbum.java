/*
 * One picture in the local album: its file path and a mutable selection flag. The flag is a
 * primitive boolean, so it starts as false.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 本地相册中的一张图片
 */
public class ImageAlbum {

    /** 图片路径 */
    private String imagePath;
    /** 是否已选中 */
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
