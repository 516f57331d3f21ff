/*
 * Pages through a list of image URLs, building one full-size image fragment per URL and passing
 * the same save and delete flags to every page. As a state pager adapter, it lets off-screen page
 * fragments be destroyed with their saved state kept.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galmetra.android.defaults.tam.ui.CommonShowBigImageAppFragment;

import java.util.ArrayList;

public class CommonShowImageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> picList;
    /**
     * Passed unchanged to every page fragment built in getItem.
     */
    private boolean saveImg;
    // 是否有删除图片的操作
    private boolean deleteImage;

    public CommonShowImageAdapter(FragmentManager fm, ArrayList<String> picList, boolean saveImg,
            boolean deleteImage) {
        super(fm);
        this.picList = picList;
        this.saveImg = saveImg;
        this.deleteImage = deleteImage;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return picList != null ? picList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when a page has to be created, so each call returns a new
        // fragment for that position's URL.
        String imageUrl = picList.get(position);
        return CommonShowBigImageAppFragment.newInstance(imageUrl, saveImg, deleteImage);
    }

}
